/*
 * Builds the app's custom dialogs from the dialog_default layout, either as an animated loading
 * indicator or as a titled message box with an OK button and an optional cancel button. A Builder
 * holds the type and display settings. onCreate inflates the layout and lets setResources replace
 * those settings with the preset for the type. It then applies them to the views and returns the
 * dialog without showing it. Button clicks go to an OnDialogDefaultListener and then dismiss the
 * dialog, and dialogDismiss closes a loading dialog the builder created earlier.
 */
package com.elrotec.android.singlecartoon.ui.dialog;

import android.app.Dialog;
import android.content.Context;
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

import com.elrotec.android.singlecartoon.util.LogUtil;
import com.oblelor.master.R;

/**
 * 파일명 : DialogDefault.java
 * 설   명 : 기본 Dialog Class(Builder 패턴으로 사용)
 */
public class DialogDefault extends Dialog
{
	private static final String TAG = "[DialogDefault]";
	
	public DialogDefault(Context context, int theme)
	{
		super(context, theme);
	}

	public DialogDefault(Context context)
	{
		super(context);
	}
	
	/**
	 * The builder keeps a reference to the last dialog it created, so one builder should serve one
	 * dialog at a time when dialogDismiss is used.
	 */
	public static class Builder 
	{
		private OnDialogDefaultListener listener = null;
		/**
		 * Defaults to the loading type, which the private constructor leaves in place.
		 */
		private int dialogType = DialogType.DEFAULT_LODING_PROGRESS_SHOW;
		private Context context = null;
		private ImageButton okDialogButton;
		private ImageButton cancelDialogButton;
		private String title = null;
		private TextView titleTextView;
		private ImageView titleLineImageView;
		private TextView textTextView;
		private String text = null;
		/**
		 * Zero keeps the layout's own text height; any other value is in dp and is converted to
		 * pixels in onCreate.
		 */
		private float dataTextHeightDip = 0;
		/**
		 * -1 means keep the image defined in the layout.
		 */
		private int okButtonResId = -1;
		private int cancelButtonResId = -1;
		private int textAlign = Gravity.CENTER;
		private ImageView loadingImageView;
		/**
		 * When true the cancel button is hidden and gets no click listener.
		 */
		private boolean isSingleButton = true;
		private DialogDefault dialog = null;
		
		private Builder(Context context)
		{
			this.context = context;
		}
		
		/**
		 * Dialog Builder Class 생성자
		 * @param context
		 * @param dialogType
		 * @param isSingleButton Dialog Type 이 (true:단일버튼), (false:멀티버튼) 일때
		 */
		public Builder(Context context, int dialogType, boolean isSingleButton)
		{
			this.context = context;
			this.dialogType = dialogType;
			this.isSingleButton = isSingleButton;
		}
		/**
		 * whichButtonType is DialogType.BUTTON_OK (-1) for the OK button or
		 * DialogType.BUTTON_CANCEL (-2) for cancel.
		 */
		public interface OnDialogDefaultListener
		{
			public void onKeyDialogListener(DialogDefault dialog, int dialogType, int whichButtonType);
		}
		/**
		 * The click handlers read this field when a click happens, so a listener set after
		 * onCreate still gets clicks. setResources may replace it when the context implements the
		 * interface.
		 */
		public void setOnListener(OnDialogDefaultListener listener)
		{
			this.listener = listener;
		}
		
		public int getDialogType()
		{
			return dialogType;
		}
		public void setDialogType(int dialogType)
		{
			this.dialogType = dialogType;
		}
		public boolean isSingleButton()
		{
			return this.isSingleButton;
		}
		public void setSingleButton(boolean isSingleButton)
		{
			this.isSingleButton = isSingleButton;
		}
		
		/**
		 * (customView) 타이틀에 들어갈 데이터 셋팅
		 * @param title
		 */
		public void setTitle(String title)
		{
			this.title = title;
		}
		/**
		 * (customView) 텍스트 데이터 셋팅
		 * @param text
		 */
		public void setText(String text)
		{
			this.text = text;
		}
		/**
		 * (customView) 텍스트 데이터가 갖는 align 셋팅
		 * @param textAlign (Gravity 이용)
		 */
		public void setTextAlign(int textAlign)
		{
			this.textAlign = textAlign;
		}
		/**
		 * (customView) height값 셋팅
		 * @param dataTextHeightDip (layout_height를 셋팅하는 값)
		 */
		public void setDataTextHeight(float dataTextHeightDip)
		{
			this.dataTextHeightDip = dataTextHeightDip;
		}
		/**
		 * (customView) ok 버튼 이미지 셋팅
		 * @param okButtonResId (드로블 리소스아이디 셋팅)
		 */
		public void setOkButtonImageResource(int okButtonResId)
		{
			this.okButtonResId = okButtonResId;
		}
		/**
		 * (customView) cancel 버튼 이미지 셋팅
		 * @param cancelButtonResId (드로블 리소스아이디 셋팅)
		 */
		public void setCancelButtonImageResource(int cancelButtonResId)
		{
			this.cancelButtonResId = cancelButtonResId;
		}
		
		/**
		 * (customView) Dialog 객체 생성
		 * @return : Dialog 객체 셋팅된것을 반환
		 */

		public DialogDefault onCreate() 
		{
			try
			{
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final DialogDefault dialog = new DialogDefault(context);
				// keep a reference so dialogDismiss() can close it later
				this.dialog = dialog;
				// The no-title feature must be requested before any content is set, which is why
				// it comes first.
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// A color of 0 is fully transparent, so only the inflated layout is drawn;
				// clearing FLAG_DIM_BEHIND keeps the screen behind undimmed.
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				// inflate the dialog layout
				View layout = inflater.inflate(R.layout.dialog_default, null);
				// METHOD :: AlertDialog
				if(dialogType == DialogType.DEFAULT_LODING_PROGRESS_SHOW)
				{
					LogUtil.logLine();
					// Loading type: the message box part of the layout is hidden and only the
					// animated image is shown, so none of the text or button settings apply.
					LinearLayout defaultDialogLayout = (LinearLayout)layout.findViewById(R.id.dialog_default_layout);
					defaultDialogLayout.setVisibility(View.GONE);
					loadingImageView = (ImageView)layout.findViewById(R.id.dialog_loading_imageview);
					loadingImageView.setVisibility(View.VISIBLE);
					Animation anim = AnimationUtils.loadAnimation(context, R.anim.animation_lodingprogress);
					// RESTART makes each repeat start again from the beginning instead of playing
					// in reverse.
					anim.setRepeatMode(Animation.RESTART);
					loadingImageView.startAnimation(anim);
				}
				// METHOD :: AlertDialog(customView!)
				else
				{
					// setResources hides titleLineImageView for some types, so these lookups have
					// to happen before it is called.
					titleTextView = (TextView)layout.findViewById(R.id.dialog_default_title_text);
					titleLineImageView = (ImageView)layout.findViewById(R.id.dialog_default_title_line_imageview);
					textTextView = (TextView)layout.findViewById(R.id.dialog_default_data_text);
					
					cancelDialogButton = (ImageButton)layout.findViewById(R.id.dialog_default_button_cancel);
					okDialogButton = (ImageButton)layout.findViewById(R.id.dialog_default_button_ok);
					
					// SET :: Resource //
					setResources();
					
					// setResources has just run, so for types with a preset it has replaced the
					// title, text, images, alignment and button mode set through the Builder;
					// types without a case keep the caller's values. A null title or text leaves
					// the layout's text in place.
					if(this.title != null)
					{
						titleTextView.setText(this.title);
					}
					if(this.text != null)
					{
						textTextView.setText(this.text);
					}
					textTextView.setGravity(this.textAlign);
					if(dataTextHeightDip != 0)
					{
						float scale = this.context.getResources().getDisplayMetrics().density;
						// Adding 0.5 before the int cast rounds to the nearest pixel: 50 dp at
						// density 2.75 gives 137.5 + 0.5 = 138 px.
						int dataTextHeightPixelInt = (int) ((dataTextHeightDip * scale) + 0.5f);
						textTextView.setHeight(dataTextHeightPixelInt);
					}
					if(okButtonResId != -1)
					{
						okDialogButton.setImageResource(okButtonResId);
					}
					okDialogButton.setOnClickListener(new View.OnClickListener()
					{													
						@Override
						public void onClick(View v) 
						{
							// The listener is told first and the dialog is dismissed afterwards,
							// whether or not a listener is set.
							if(listener != null)
							{
								listener.onKeyDialogListener(dialog, dialogType, DialogType.BUTTON_OK);
							}
							dialog.dismiss();
						}
					});
					// Read after setResources, so presets such as app termination or mobile
					// connect switch to two buttons even when the Builder was created with true.
					if(isSingleButton)
					{
						cancelDialogButton.setVisibility(View.GONE);
					}
					else
					{
						if(cancelButtonResId != -1)
						{
							cancelDialogButton.setImageResource(cancelButtonResId);
						}
						cancelDialogButton.setOnClickListener(new View.OnClickListener()
						{
							
							@Override
							public void onClick(View v) 
							{
								if(listener != null)
								{
									listener.onKeyDialogListener(dialog, dialogType, DialogType.BUTTON_CANCEL);
								}
								dialog.dismiss();
							}
						});
					}
				}
				// create the alert dialog
					dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
					// The dialog is returned without being shown; the caller calls show().
					dialog.setContentView(layout);
					return dialog;
					
			}
			catch(Exception e)
			{
				// On an exception a bare DialogDefault with no content view is returned, so the
				// caller gets a dialog rather than the exception.
				LogUtil.log(e);
				// 다이얼로그가 정상적으로 생성되지 않았을 시에는 기본 Dialog 반환
				return new DialogDefault(context);
			}
		}
		/**
		 * (customView) 현재 생성된 Dialog에 들어갈 Resource를 Dialog Type에 맞게 셋팅함
		 */
		private void setResources()
		{
			// Applies the preset title, text, button images, alignment and button mode for the
			// type through the same setters callers use. The loading type, the
			// nickname-registered-ok type and types with no case set nothing, which leaves earlier
			// values as they were.
			switch (dialogType)
			{
			// SHOW :: LODING PROGRESS //
			case DialogType.DEFAULT_LODING_PROGRESS_SHOW:
				break;
			// SHOW :: START PAGE //
			case DialogType.DEFAULT_START_PAGE_SHOW:
				setTitle(context.getString(R.string.dialog_default_title_text));
				setText(context.getString(R.string.dialog_start_page_text));
				setOkButtonImageResource(R.drawable.selector_popup_ok_long_btn);
				break;
			// SHOW :: END PAGE //	
			case DialogType.DEFAULT_END_PAGE_SHOW:
				setTitle(context.getString(R.string.dialog_default_title_text));
				setText(context.getString(R.string.dialog_end_page_text));
				setOkButtonImageResource(R.drawable.selector_popup_ok_long_btn);
				break;
			// SHOW :: COMMY APP TERMINATION //
			case DialogType.DEFAULT_APP_TERMINATION:
				setTitle(context.getString(R.string.dialog_app_termination_title));
				setText(context.getString(R.string.dialog_app_termination_text));
				setOkButtonImageResource(R.drawable.selector_popup_ok_short_btn);
				setCancelButtonImageResource(R.drawable.selector_popup_no_btn);
				setTextAlign(Gravity.LEFT);
				setSingleButton(false);
				break;
			// SHOW :: TOON365 APP UPDATE //
			case DialogType.DEFAULT_APP_UPDATE_SHOW:
				setTitle(context.getString(R.string.dialog_update_alert_title));
				setText(context.getString(R.string.dialog_update_alert_text));
				setOkButtonImageResource(R.drawable.selector_popup_update_btn);
				break;
			// SHOW :: NETWORK DISCONNECTED //
			case DialogType.DEFAULT_NETWORK_DISCONNECTED_SHOW:
				setTitle(context.getString(R.string.dialog_network_disconnected_title));
				setText(context.getString(R.string.dialog_network_disconnected_text));
				setOkButtonImageResource(R.drawable.selector_popup_ok_long_btn);
				break;
			// SHOW :: MOBILE CONNECT //
			case DialogType.DEFAULT_NETWORK_MOBILE_CONNECT_SHOW:
				setTitle(context.getString(R.string.dialog_mobile_network_alert_title));
				setText(context.getString(R.string.dialog_mobile_network_alert_text));
				setOkButtonImageResource(R.drawable.selector_popup_connect_btn);
				setCancelButtonImageResource(R.drawable.selector_popup_stop_btn);
				setTextAlign(Gravity.LEFT);
				setSingleButton(false);
				break;
			
			// SHOW :: MYLIB ALL DELETE //
			case DialogType.DEFAULT_MY_LIBRARY_ALL_DELETE_SHOW:
				// The delete and nickname presets use an empty title and hide the line under it.
				setTitle("");
				setText(context.getString(R.string.dialog_my_lib_all_delete_text));
				titleLineImageView.setVisibility(View.GONE);
				setOkButtonImageResource(R.drawable.selector_popup_delete_btn);
				setCancelButtonImageResource(R.drawable.selector_popup_cancel_btn);
				setTextAlign(Gravity.CENTER);
				setSingleButton(false);
				break;
			// SHOW :: MYLIB CHOICE DELETE //
			case DialogType.DEFAULT_MY_LIBRARY_CHOICE_DELETE_SHOW:
				setTitle("");
				setText(context.getString(R.string.dialog_my_lib_choice_delete_text));
				titleLineImageView.setVisibility(View.GONE);
				setOkButtonImageResource(R.drawable.selector_popup_delete_btn);
				setCancelButtonImageResource(R.drawable.selector_popup_cancel_btn);
				setTextAlign(Gravity.CENTER);
				setSingleButton(false);
				break;
			// SHOW :: NICKNAME DUPLICATE SHOW //
			case DialogType.DEFAULT_NICK_NAME_DUPLICATE_SHOW:
				setTitle("");
				setText(context.getString(R.string.dialog_nick_name_duplicate_text));
				titleLineImageView.setVisibility(View.GONE);
				setOkButtonImageResource(R.drawable.selector_popup_ok_long_btn);
				break;
			// SHOW :: NICKNAME REG ERROR //
			case DialogType.DEFAULT_NICK_NAME_REG_ERROR:
				setTitle("");
				setText(context.getString(R.string.dialog_nick_name_register_error));
				titleLineImageView.setVisibility(View.GONE);
				setOkButtonImageResource(R.drawable.selector_popup_ok_long_btn);
				break;
			case DialogType.DEFAULT_NICK_NAME_REG_OK:
				break;
			case DialogType.NETWORK_DISCONNECTED_SHOW:
				setTitle(context.getString(R.string.dialog_network_disconnected_title));
				setText(context.getString(R.string.dialog_network_disconnected_text));
				setOkButtonImageResource(R.drawable.selector_popup_ok_long_btn);
				break;
			}
			// A context that implements OnDialogDefaultListener replaces any listener set earlier,
			// so such a context receives the button callbacks.
			if(context instanceof DialogDefault.Builder.OnDialogDefaultListener)
			{
				setOnListener((OnDialogDefaultListener) context);
			}
		}
		/**
		 * (customView) 현재 생성된 Dialog를 dismiss 시킨다.
		 */
		public void dialogDismiss()
		{
			// Only a loading dialog is dismissed here; for other types the call does nothing.
			// onCreate must have been called first so that dialog is set.
			if(dialogType == DialogType.DEFAULT_LODING_PROGRESS_SHOW)
			{
				dialog.dismiss();
				
			}
		}
	}

}
