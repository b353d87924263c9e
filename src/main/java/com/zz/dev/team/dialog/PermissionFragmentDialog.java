/*
 * A DialogFragment that explains the app's permission requests and reports the user's choice.
 * onCreate picks the frameless style. onCreateView inflates the layout, fills the title with the
 * app name, shows the permission rows that fit the device's Android version and sizes the window.
 * onStart then sets the fade animation. Close and consent both call back through an optional
 * OnPermissionButtonEvent registered with setDialogPermissionButtonEvent and then dismiss, while a
 * back press finishes the host activity.
 */
package com.zz.dev.team.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.oblelor.master.R;

public class PermissionFragmentDialog extends DialogFragment implements View.OnClickListener{

    public static final String TAG = PermissionFragmentDialog.class.getSimpleName();
    private OnPermissionButtonEvent callback;

    /**
     * A plain factory that passes no arguments, so any callback must be set on the returned
     * instance before it is shown.
     */
    public static PermissionFragmentDialog getInstance(){
        return new PermissionFragmentDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, so the animation step is
        // skipped in that case.
        if(getDialog() == null)
            return;

        getDialog().getWindow().setWindowAnimations(R.style.dialog_animation_fade);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must come before the dialog is made, since onCreateDialog reads the theme
        // through getTheme().
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflated, ViewGroup container, Bundle savedInstanceState) {
        View view = inflated.inflate(R.layout.dialog_fragment_permission, container);
        ((TextView) view.findViewById(R.id.text_title)).setText( String.format(getString(R.string.message_dialog_permission_title), getString(R.string.app_name)));
        view.findViewById(R.id.btn_close).setOnClickListener(this);
        view.findViewById(R.id.btn_consent).setOnClickListener(this);

        // Android 13 (TIRAMISU) and up shows the notification and service rows and hides contact
        // and storage. Below that the storage rows show, and the contact and service rows show
        // only through Android 10 (Q), so API 30 to 32 show storage alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            view.findViewById(R.id.message_dialog_permission_notification_title).setVisibility(View.VISIBLE);
            view.findViewById(R.id.message_dialog_permission_notification_guide).setVisibility(View.VISIBLE);

            view.findViewById(R.id.message_dialog_permission_contact_guide).setVisibility(View.GONE);
            view.findViewById(R.id.message_dialog_permission_contact_title).setVisibility(View.GONE);

            view.findViewById(R.id.message_dialog_permission_storage_title).setVisibility(View.GONE);
            view.findViewById(R.id.message_dialog_permission_storage_guide).setVisibility(View.GONE);

            view.findViewById(R.id.message_dialog_permission_service).setVisibility(View.VISIBLE);
        }else{
            view.findViewById(R.id.message_dialog_permission_notification_title).setVisibility(View.GONE);
            view.findViewById(R.id.message_dialog_permission_notification_guide).setVisibility(View.GONE);

            view.findViewById(R.id.message_dialog_permission_storage_title).setVisibility(View.VISIBLE);
            view.findViewById(R.id.message_dialog_permission_storage_guide).setVisibility(View.VISIBLE);


            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                view.findViewById(R.id.message_dialog_permission_contact_guide).setVisibility(View.VISIBLE);
                view.findViewById(R.id.message_dialog_permission_contact_title).setVisibility(View.VISIBLE);

                view.findViewById(R.id.message_dialog_permission_service).setVisibility(View.VISIBLE);
            }else{
                view.findViewById(R.id.message_dialog_permission_contact_guide).setVisibility(View.GONE);
                view.findViewById(R.id.message_dialog_permission_contact_title).setVisibility(View.GONE);

                view.findViewById(R.id.message_dialog_permission_service).setVisibility(View.GONE);
            }

        }

        // These window calls go through getDialog(), which already exists here because
        // onCreateDialog runs before onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager wm = getDialog().getWindow().getWindowManager();
        Point screenSize = new Point();
        wm.getDefaultDisplay().getSize(screenSize);

        // The width is 90% of the display, truncated to an int: a 1080 px wide screen gives 972
        // px. The height wraps the content.
        int dialogWidth = (int) (screenSize.x * 0.9);
        getDialog().getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                getActivity().finish();
            }
        };
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_close) {
            // The callback is optional, and the dialog dismisses whether or not one is set.
            if (callback != null) {
                callback.OnCancleButtonEvent();
            }
            dismiss();
        } else if (view.getId() == R.id.btn_consent) {
            if (callback != null) {
                callback.OnConsentButtonEvent();
            }
            dismiss();
        }
    }

    public void setDialogPermissionButtonEvent(OnPermissionButtonEvent callback){
        this.callback = callback;
    }

    public interface OnPermissionButtonEvent {
        void OnCancleButtonEvent();
        void OnConsentButtonEvent();
    }
}
