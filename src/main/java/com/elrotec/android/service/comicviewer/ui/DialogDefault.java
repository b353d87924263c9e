/*
 * Builds the app's standard popup: a DialogDefault.Builder collects a dialog type code, texts,
 * button images, text alignment and height, and a click listener, then onCreate inflates
 * dialog_default into a borderless, transparent, undimmed DialogDefault. For the loading-progress
 * type it hides the message panel and spins an image. For any other type, setResources first
 * applies a per-type preset over the builder's fields, and the fields are then copied onto the
 * views. OK and Cancel clicks report the dialog, its type and DialogType.BUTTON_OK or
 * BUTTON_CANCEL to the listener, then dismiss. The builder keeps the dialog it last created so
 * dialogDismiss can close a loading dialog later.
 */
package com.elrotec.android.service.comicviewer.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.elrotec.android.service.toon365.Toon365App;
import com.oblelor.master.R;

public class DialogDefault extends Dialog {

    @SuppressWarnings("unused") private static final String TAG = "[DialogDefault]";

    public DialogDefault(Context context, int theme) {
        super(context, theme);
    }

    public DialogDefault(Context context) {
        super(context);
    }

    public static class Builder {
        private TextView titleTextView;
        private TextView textTextView;
        private ImageButton cancelDialogButton;
        private ImageButton okDialogButton;
        private Context context;
        /**
         * The loading-progress kind is the default, so a builder whose type is never changed
         * produces the spinner instead of a message dialog.
         */
        private int dialogType = DialogType.DEFAULT_LODING_PROGRESS_SHOW;
        private OnDialogDefaultListener listener;
        private DialogDefault dialog;
        private String title = null;
        private String text = null;
        /**
         * -1 means "not set": the layout's own button image is kept.
         */
        private int okButtonResId = -1;
        private int cancelButtonResId = -1;
        private int textAlign = Gravity.CENTER;
        /**
         * true hides the Cancel button; the two-button presets in setResources turn this off.
         */
        private boolean isSingleButton = true;
        /**
         * Height in dip for the message text; 0 leaves the layout's height alone.
         */
        private float dataTextHeightDip = 0;
        private ImageView loadingImageView;
        private ImageView titleLineImageView;

        /**
         * The listener is read when a button is clicked, so it can be set before or after
         * onCreate. setResources replaces it when the context implements OnDialogDefaultListener.
         */
        public void setOnListener(OnDialogDefaultListener listener) {
            this.listener = listener;
        }

        private Builder(Context context) {
            dialogType = DialogType.DEFAULT_LODING_PROGRESS_SHOW;
            this.context = context;
        }

        public Builder(Context context, int dialogType, boolean isSingleButton) {
            this.context = context;
            this.dialogType = dialogType;
            this.isSingleButton = isSingleButton;
        }

        public int getDialogType() {
            return dialogType;
        }

        public void setDialogType(int dialogType) {
            this.dialogType = dialogType;
        }

        public boolean isSingleButton() {
            return isSingleButton;
        }

        public void setSingleButton(boolean isSingleButton) {
            this.isSingleButton = isSingleButton;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTextAlign(int textAlign) {
            this.textAlign = textAlign;
        }

        public void setDataTextHeight(float dataTextHeightDip) {
            this.dataTextHeightDip = dataTextHeightDip;
        }

        public void setOkButtonImageResource(int okButtonResId) {
            this.okButtonResId = okButtonResId;
        }

        public void setCancelButtonImageResource(int cancelButtonResId) {
            this.cancelButtonResId = cancelButtonResId;
        }

        /**
         * Returns the built dialog without showing it; callers must call show(). On any exception
         * the error is logged and a bare DialogDefault with no layout, listener or stored
         * reference is returned instead.
         */
        public DialogDefault onCreate() {
            try {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final DialogDefault dialog = new DialogDefault(context);
                // Kept so dialogDismiss can close this dialog later; each onCreate call replaces
                // it.
                this.dialog = dialog;

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Without this the screen behind the popup would be darkened; the transparent
                // background lets the layout's own shape show.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                View layout = inflater.inflate(R.layout.dialog_default, null);
                // Every type except loading progress, including DEFAULT_SHOW and unknown codes,
                // takes the message-dialog path.
                if (dialogType != DialogType.DEFAULT_LODING_PROGRESS_SHOW) {
                    titleTextView = (TextView) layout.findViewById(R.id.dialog_default_title_text);
                    titleLineImageView = (ImageView) layout.findViewById(R.id.dialog_default_title_line_imageview);
                    textTextView = (TextView) layout.findViewById(R.id.dialog_default_data_text);
                    cancelDialogButton = (ImageButton) layout.findViewById(R.id.dialog_default_button_cancel);
                    okDialogButton = (ImageButton) layout.findViewById(R.id.dialog_default_button_ok);

                    // Must run after the views are looked up, because some presets hide
                    // titleLineImageView, and before the fields below are applied, because presets
                    // overwrite title, text, button images, alignment and isSingleButton.
                    setResources();

                    //Title 세팅
                    if (title != null) {
                        titleTextView.setText(title);
                    }

                    //Text 세팅
                    if (text != null) {
                        textTextView.setText(text);
                    }
                    // Applied on every message dialog; the default is Gravity.CENTER, and some
                    // presets switch it to LEFT.
                    textTextView.setGravity(textAlign);
                    //Text Height 세팅
                    if (dataTextHeightDip != 0) {
                        float s;
                        s = context.getResources().getDisplayMetrics().density;
                        int height = (int) (DialogDefault.Builder.this.dataTextHeightDip * s + 0.5f);
                        textTextView.setHeight(height);
                    }

                    //OK button 설정
                    if (okButtonResId != -1) {
                        okDialogButton.setImageResource(okButtonResId);
                    }
                    // dialog here is the local final captured at creation, so each button closes
                    // the dialog it belongs to even if onCreate is called again.
                    okDialogButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onKeyDialogListener(dialog, dialogType, DialogType.BUTTON_OK);
                            }
                            // The dialog closes whether or not a listener is set.
                            dialog.dismiss();
                        }
                    });

                    //Cancel button 설정
                    if (isSingleButton) {
                        //Cancel Button 안보이게 처리
                        cancelDialogButton.setVisibility(View.GONE);
                    } else {
                        // The Cancel click listener is only attached in two-button mode; in
                        // single-button mode the hidden button has none.
                        if (cancelButtonResId != -1) {
                            cancelDialogButton.setImageResource(cancelButtonResId);
                        }
                        cancelDialogButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onKeyDialogListener(dialog, dialogType, DialogType.BUTTON_CANCEL);
                                }
                                dialog.dismiss();
                            }
                        });
                    }
                } else {
                    // The loading path sets no listener and shows no buttons; it is closed through
                    // dialogDismiss or by the user cancelling.
                    LogUtil.logLine();
                    LinearLayout dialogDefaultLayout = (LinearLayout) layout.findViewById(R.id.dialog_default_layout);
                    dialogDefaultLayout.setVisibility(View.GONE);
                    loadingImageView = (ImageView) layout.findViewById(R.id.dialog_loading_imageview);
                    loadingImageView.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.animation_lodingprogress);
                    // Restart mode makes each repeat start again from the beginning; the repeat
                    // count comes from the animation resource.
                    animation.setRepeatMode(Animation.RESTART);
                    loadingImageView.startAnimation(animation);
                }

                // Repeats the no-title request from above; window feature requests must come
                // before setContentView.
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(layout);
                return dialog;
            } catch (Exception e) {
                LogUtil.log(e);
            }
            return new DialogDefault(context);
        }

        /**
         * Fills in title, text, button images, alignment and button count for known dialog types,
         * overriding anything set through the setters. Unlisted codes, such as DEFAULT_SHOW, keep
         * the caller's values. The presets that hide the title line are the nickname and
         * library-delete types.
         */
        private void setResources() {
            switch (dialogType) {
                case DialogType.DEFAULT_NICK_NAME_REG_OK:
                    setTitle("");
                    // Inserts the nickname stored in preferences into the format string, so the
                    // dialog shows the name as last saved.
                    setText(String.format(context.getString(R.string.dialog_nick_name_register_ok), Toon365App.getPreferenceNickName(context)));
                    titleLineImageView.setVisibility(View.GONE);
                    setOkButtonImageResource(R.drawable.selector_popup_ok_long_btn);
                    break;
                case DialogType.DEFAULT_NICK_NAME_REG_ERROR:
                    setTitle("");
                    setText(context.getString(R.string.dialog_nick_name_register_error));
                    titleLineImageView.setVisibility(View.GONE);
                    setOkButtonImageResource(R.drawable.selector_popup_ok_long_btn);
                    break;
                case DialogType.DEFAULT_NICK_NAME_DUPLICATE_SHOW:
                    setTitle("");
                    setText(context.getString(R.string.dialog_nick_name_duplicate_text));
                    titleLineImageView.setVisibility(View.GONE);
                    setOkButtonImageResource(R.drawable.selector_popup_ok_long_btn);
                    break;
                case DialogType.DEFAULT_MY_LIBRARY_CHOICE_DELETE_SHOW:
                    setTitle("");
                    setText(context.getString(R.string.dialog_my_lib_choice_delete_text));
                    titleLineImageView.setVisibility(View.GONE);
                    setOkButtonImageResource(R.drawable.selector_popup_delete_btn);
                    setCancelButtonImageResource(R.drawable.selector_popup_cancel_btn);
                    setTextAlign(Gravity.CENTER);
                    // Both library-delete presets use Delete/Cancel images and switch to two
                    // buttons.
                    setSingleButton(false);
                    break;
                case DialogType.DEFAULT_MY_LIBRARY_ALL_DELETE_SHOW:
                    setTitle("");
                    setText(context.getString(R.string.dialog_my_lib_all_delete_text));
                    titleLineImageView.setVisibility(View.GONE);
                    setOkButtonImageResource(R.drawable.selector_popup_delete_btn);
                    setCancelButtonImageResource(R.drawable.selector_popup_cancel_btn);
                    setTextAlign(Gravity.CENTER);
                    setSingleButton(false);
                    break;
                case DialogType.DEFAULT_APP_TERMINATION:
                    setTitle(context.getString(R.string.dialog_app_termination_title));
                    setText(context.getString(R.string.dialog_app_termination_text));
                    setOkButtonImageResource(R.drawable.selector_popup_ok_short_btn);
                    setCancelButtonImageResource(R.drawable.selector_popup_no_btn);
                    // Termination and mobile-network presets left-align their longer text and show
                    // two buttons.
                    setTextAlign(Gravity.LEFT);
                    setSingleButton(false);
                    break;
                case DialogType.DEFAULT_APP_UPDATE_SHOW:
                    setTitle(context.getString(R.string.dialog_update_alert_title));
                    setText(context.getString(R.string.dialog_update_alert_text));
                    setOkButtonImageResource(R.drawable.selector_popup_update_btn);
                    break;
                case DialogType.DEFAULT_NETWORK_MOBILE_CONNECT_SHOW:
                    setTitle(context.getString(R.string.dialog_mobile_network_alert_title));
                    setText(context.getString(R.string.dialog_mobile_network_alert_text));
                    setOkButtonImageResource(R.drawable.selector_popup_connect_btn);
                    setCancelButtonImageResource(R.drawable.selector_popup_stop_btn);
                    setTextAlign(Gravity.LEFT);
                    setSingleButton(false);
                    break;
                case DialogType.DEFAULT_NETWORK_DISCONNECTED_SHOW:
                    setTitle(context.getString(R.string.dialog_network_disconnected_title));
                    setText(context.getString(R.string.dialog_network_disconnected_text));
                    setOkButtonImageResource(R.drawable.selector_popup_ok_long_btn);
                    break;
                case DialogType.DEFAULT_END_PAGE_SHOW:
                    setTitle(context.getString(R.string.dialog_default_title_text));
                    setText(context.getString(R.string.dialog_end_page_text));
                    setOkButtonImageResource(R.drawable.selector_popup_ok_long_btn);
                    break;
                case DialogType.DEFAULT_START_PAGE_SHOW:
                    setTitle(context.getString(R.string.dialog_default_title_text));
                    setText(context.getString(R.string.dialog_start_page_text));
                    setOkButtonImageResource(R.drawable.selector_popup_ok_long_btn);
                    break;
                default:
                    break;
            }

            // A context that implements the listener replaces any listener passed to
            // setOnListener. This only happens on the message-dialog path.
            if (context instanceof OnDialogDefaultListener)
                this.setOnListener((OnDialogDefaultListener) context);
        }

        /**
         * Only closes a loading-progress dialog; for other types the buttons dismiss it. Requires
         * onCreate to have run first, since dialog is unset before then.
         */
        public void dialogDismiss() {
            if (dialogType == DialogType.DEFAULT_LODING_PROGRESS_SHOW) {
                dialog.dismiss();
            }
        }

        /**
         * which is DialogType.BUTTON_OK (-1) or BUTTON_CANCEL (-2); dialogType lets one handler
         * serve several popups.
         */
        public interface OnDialogDefaultListener {
            void onKeyDialogListener(DialogDefault dialog, int dialogType, int which);
        }
    }
}
