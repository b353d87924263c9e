/*
 * Builds a borderless dialog with no title bar from the novel_dialog_default layout, with a title,
 * a message and one or two buttons, and reports button presses through a listener. A caller
 * configures a Builder with the dialog type, button count, background dimming, texts, text height
 * and listener, then calls onCreate. onCreate inflates the layout, lets setResources replace the
 * title, text and button count for the preset types 100 to 104, wires the buttons and returns the
 * dialog. Each press passes the dialog, the builder's dialogType and BUTTON_POSITIVE or
 * BUTTON_NEGATIVE to the listener, then dismisses the dialog.
 */
package com.elrotec.android.zzangnovel.object.data;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.oblelor.master.R;

/**
 * 타이틀, 내용과 확인/취소 버튼이 있는 간단한 다이얼로그
 * 
 */
public class DialogDefault extends Dialog {

    /**
     * Log Tag
     */
    private static final String TAG = "[DialogDefault]";

    /**
     * constructor
     * 
     * @param context
     */
    public DialogDefault(Context context) {
        super(context);
    }

    /**
     * constructor
     * 
     * @param context
     * @param theme
     */
    public DialogDefault(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 
     * 다이얼로그 생성 클래스
     * 
     */
    public static class Builder {

        /**
         * OnDialogListener 인터페이스<br>
         * 리스너에 대한 인터페이스 처리 - OK, 캔슬 버튼과 취소 처리
         * 
         */
        public interface OnDialogDefaultListener {
            /**
             * resultCode receives the builder's dialogType, not a button result, and keyCode
             * receives DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
             */
            public void onKeyDialogListener(DialogDefault dialog, int resultCode, int keyCode);
        };

        /**
         * 리스너에 사용될 Context
         */
        private Context context;

        /**
         * When false, onCreate clears FLAG_DIM_BEHIND so the screen behind the dialog is not
         * darkened. The private constructor leaves it false, while the three-argument constructor
         * sets it true.
         */
        private boolean isBackground;

        /**
         * If the context implements OnDialogDefaultListener, setResources replaces this listener
         * with the context during onCreate, so in that case a listener set here before onCreate
         * does not receive the presses.
         */
        public void setOnListener(OnDialogDefaultListener listener) {
            this.listener = listener;
        }

        /**
         * 다이얼로그 이벤트 리스너 - 결과처리
         */
        private OnDialogDefaultListener listener;

        /**
         * The dialog built by the most recent onCreate; it is null until then, and each call to
         * onCreate replaces it.
         */
        private DialogDefault dialog;

        // 텍스트 높이 dip
        private float dataTextHeightDip = 0;
        // 다이얼로그 상태 - 어떤 다이얼로그인지 확인
        private int dialogType = -1;
        // 버튼 갯수
        private boolean isSingleButton = true;
        // 버튼 없음
        private boolean isNothingButton = false;
        // 타이틀 문구
        private String title = null;
        // 내용 문구
        private String text = null;
        // 확인버턴 이미지 resouce id
        private int okButtonResId = -1;
        // 취소버턴 이미지 resouce id
        private int cancelButtonResId = -1;
        // 중앙정렬
        private int textAlign = Gravity.CENTER;

        // 리소스
        private TextView titleTextView;
        private TextView textTextView;
        private Button cancelDialogButton;
        private Button okDialogButton;

        /**
         * 기본 타입(101)으로 생성
         * 
         * @param context
         */
        private Builder(Context context) {
            // Private, so only this class can use it; it presets type 101 (no previous volume) and
            // leaves isBackground false.
            this.context = context;
            this.dialogType = 101;
        }

        /**
         * 외부에서 받는 context
         * 
         * @param context
         * @param dialogType
         * @param isSingleButton
         */
        public Builder(Context context, int dialogType, boolean isSingleButton) {
            this.context = context;
            this.dialogType = dialogType;
            this.isSingleButton = isSingleButton;
            // Dimming stays on for this constructor; use the four-argument form to turn it off.
            isBackground = true;
        }

        /**
         * 외부에서 받는 context
         * 
         * @param context
         * @param dialogType
         * @param isSingleButton
         * @param isBackground
         */
        public Builder(Context context, int dialogType, boolean isSingleButton, boolean isBackground) {
            this.context = context;
            this.dialogType = dialogType;
            this.isSingleButton = isSingleButton;
            this.isBackground = isBackground;
        }

        /**
         * 다이얼로그 타입 리턴
         * 
         * @return
         */
        public int getDialogType() {
            return dialogType;
        }

        /**
         * 다이얼로그 타입 설정
         * 
         * @param dialogType
         */
        public void setDialogType(int dialogType) {
            // Takes effect only if set before onCreate; the value is both the preset selector and
            // the resultCode passed to the listener.
            this.dialogType = dialogType;
        }

        /**
         * 버튼이 한개 인지 두개인지 리턴
         * 
         * @return
         */
        public boolean isSingleButton() {
            return isSingleButton;
        }

        /**
         * 버튼 갯수 설정
         * 
         * @param isSingleButton
         */
        public void setSingleButton(boolean isSingleButton) {
            // For types 100 to 104, onCreate overrides this through setResources, so the value
            // matters only for other types.
            this.isSingleButton = isSingleButton;
        }

        /**
         * 버튼 없는지 확인
         * 
         * @return
         */
        public boolean isNothingButton() {
            return isNothingButton;
        }

        /**
         * 버튼 없는 다이얼로그 설정
         * 
         * @param isNothingButton
         */
        public void setNothingButton(boolean isNothingButton) {
            this.isNothingButton = isNothingButton;
        }

        /**
         * 다이얼로그 타이틀 문구 설정
         * 
         * @param title
         */
        public void setTitle(String title) {
            // Overwritten by setResources for types 100 to 104; for other types a null title keeps
            // the layout's default text.
            this.title = title;
        }

        /**
         * 다이얼로그 내용 문구 설정
         * 
         * @param text
         */
        public void setText(String text) {
            // Like setTitle, this is replaced for the preset types, and a null value leaves the
            // layout text unchanged.
            this.text = text;
        }

        /**
         * The value is in dip. When it is nonzero, onCreate also sets the text height.
         */
        public void setDataTextHeight(float dip) {
            this.dataTextHeightDip = dip;
        }

        /**
         * 버튼 긴이미지 설정 resouce Id
         * 
         * @param okButtonResId
         */
        public void setLongButtonImageResource(int okButtonResId) {
            this.okButtonResId = okButtonResId;
        }

        /**
         * 다이얼로그 생성
         * 
         * @return
         */
        public DialogDefault onCreate() {
            try {
                // Everything below runs inside the try, so a failure at any step falls through to
                // the catch and returns a plain dialog.
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                dialog = new DialogDefault(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                Window window = dialog.getWindow();
                // A color of 0 is fully transparent, so only the inflated layout's own background
                // is visible.
                window.setBackgroundDrawable(new ColorDrawable(0));
                if (!isBackground) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }

                // dialog 에 넣을 레이아웃 생성
                View layout = inflater.inflate(R.layout.novel_dialog_default, null);
                // Types 1 and 2 skip all view lookup. The layout is still shown, but with the
                // layout's own text and no button listeners attached.
                if (dialogType == 1 || dialogType == 2) {

                } else {
                    titleTextView = (TextView) layout.findViewById(R.id.novel_dialog_default_title_text);
                    textTextView = (TextView) layout.findViewById(R.id.novel_dialog_default_data_text);
                    cancelDialogButton = (Button) layout.findViewById(R.id.novel_dialog_default_button_cancel);
                    okDialogButton = (Button) layout.findViewById(R.id.novel_dialog_default_button_ok);

                    // This runs after the views are found but before title and text are applied,
                    // so for the preset types its texts win over earlier setTitle and setText
                    // calls.
                    setResources();

                    // resource & button
                    if (title != null) {
                        titleTextView.setText(title);
                    }
                    if (text != null) {
                        textTextView.setText(text);
                    }

                    if (dataTextHeightDip != 0) {
                        // 텍스트의 최대 높이 조정 : dip->px
                        float scale = context.getResources().getDisplayMetrics().density;
                        // Converts dip to pixels and rounds to nearest. For example, 101 dip at
                        // density 1.5 gives 151.5, plus 0.5 is 152.0, cast to 152.
                        int heightPixel = (int) (dataTextHeightDip * scale + 0.5f);
                        textTextView.setHeight(heightPixel);
                    }
                    // With one button, only OK is shown and cancel is GONE, so it takes no layout
                    // space.
                    if (isSingleButton == true) {
                        okDialogButton.setVisibility(View.VISIBLE);
                        okDialogButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                if (listener != null) {
                                    listener.onKeyDialogListener(dialog, dialogType,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                                // The listener runs before dismiss, so it sees the dialog still
                                // showing; a null listener only dismisses.
                                dialog.dismiss();

                            }
                        });
                        cancelDialogButton.setVisibility(View.GONE);
                    } else {
                        okDialogButton.setVisibility(View.VISIBLE);
                        okDialogButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onKeyDialogListener(dialog, dialogType,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                                dialog.dismiss();
                            }
                        });

                        // With two buttons, cancel reports BUTTON_NEGATIVE and, like OK, then
                        // dismisses the dialog.
                        cancelDialogButton.setVisibility(View.VISIBLE);
                        cancelDialogButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onKeyDialogListener(dialog, dialogType,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                }
                window = dialog.getWindow();
                // Repeats the no-title request; a window feature must be requested before
                // setContentView, which is why this comes first.
                window.requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(layout);

                return dialog;

            } catch (Exception e) {
                // On any exception, returns a new empty DialogDefault with no content view and the
                // default window, and stores it in the dialog field.
                dialog = new DialogDefault(context);
            }
            return dialog;
        }

        /**
         * 다이얼로그 생성 타입에 따라 리소스 텍스트 설정
         */
        private void setResources() {
            // Only types 100 to 104 change anything. 101 and 104 get one button, 100, 102 and 103
            // get two, and all five share the same title resource. Any other type leaves the
            // current title, text and button count unchanged.
            switch (dialogType) {

            // 이전 권 없음
            case 101:
                setTitle(context.getString(R.string.message_dialog_title));
                setText(context.getString(R.string.message_no_prev_volume));
                setSingleButton(true);
                break;

            // 이전 단편 보기
            case 102:
                setTitle(context.getString(R.string.message_dialog_title));
                setText(context.getString(R.string.message_pre_short_view_formatted));
                setSingleButton(false);
                break;

            // 다음 권 없음
            case 104:
                setTitle(context.getString(R.string.message_dialog_title));
                setText(context.getString(R.string.message_no_next_volume));
                setSingleButton(true);
                break;

            // 다음 단편 보기
            case 103:
                setTitle(context.getString(R.string.message_dialog_title));
                setText(context.getString(R.string.message_next_short_view_formatted));
                setSingleButton(false);
                break;

            // 충전 페이지 이동
            case 100:
                setTitle(context.getString(R.string.message_dialog_title));
                setText(context.getString(R.string.dialog_charge_point_page_move));
                setSingleButton(false);
                break;
            }

            // Runs for every type that reaches setResources, so an activity that implements the
            // interface receives the presses for that dialog.
            if (context instanceof OnDialogDefaultListener) {
                setOnListener((OnDialogDefaultListener) context);
            }
        }

        /**
         * 다이얼로그 종료
         */
        public void dialogDismiss() {
            // Dismisses only when dialogType is 1; for other types it does nothing. With type 1,
            // calling it before onCreate throws NullPointerException, because dialog is still
            // null.
            if (dialogType == 1) {
                dialog.dismiss();
            }
        }
    }
}
