/*
 * Shows a full-screen consent screen with four consent check boxes plus a select-all box, and
 * reports back once the three required consents are ticked. onCreate picks a frameless style.
 * onCreateView inflates the layout, makes this fragment the listener for every box and every row
 * around a box, and fills the consent texts from HTML string resources. onStart then stretches the
 * window over the whole screen below the status bar. Taps go through onClick and box changes
 * through onCheckedChanged. The close button hands the push-notification choice to the callback
 * set by setDialogPrivacyConsent, then dismisses.
 */
package com.zz.dev.team.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.oblelor.master.R;
import com.zz.dev.team.activity.PrivacyPolicyWebActivity;

public class PrivacyFragmentDialog extends DialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public static final String TAG = PrivacyFragmentDialog.class.getSimpleName();

    /**
     * Bound in onCreateView. onClick and onCheckedChanged read these fields, so they are only
     * usable once the view exists.
     */
    private CheckBox checkboxAllConsent;
    private CheckBox checkboxServiceConsent;
    private CheckBox checkboxPrivacyConsent;
    private CheckBox checkboxPermissionConsent;
    /**
     * The only optional box: its state is passed on as isAppPushUse and never blocks closing.
     */
    private CheckBox checkboxFcm;

    /**
     * Stays null until setDialogPrivacyConsent is called; closing still dismisses the dialog
     * without it.
     */
    private OnPrivacyConsent onPrivacyConsent;

    /**
     * Receives the result once the required consents are given; isAppPushUse is whether the push
     * box was ticked at that moment.
     */
    public interface OnPrivacyConsent{
        void OnCompletePrivacyConsent(boolean isAppPushUse);
    }

    /**
     * Returns a new instance on each call; the caller still has to register the callback and show
     * it.
     */
    public static PrivacyFragmentDialog getInstance(){
        return new PrivacyFragmentDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            final Window window = getDialog().getWindow();
            window.setWindowAnimations(R.style.dialog_animation_fade);

            Dialog dialog = getDialog();
            if (dialog != null && dialog.getWindow() != null) {
                // MATCH_PARENT on both axes with TOP gravity makes the dialog cover the screen.
                // The padding set below keeps the content out from under the status bar.
                window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                window.setGravity(Gravity.TOP);

                int statusbarHeight = 0;
                // Looks up the platform's status bar height dimen by name. If the id is not found,
                // getIdentifier returns 0 and the top padding stays 0.
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusbarHeight = getResources().getDimensionPixelSize(resourceId);
                }
                window.getDecorView().setPadding(0, statusbarHeight, 0, 0);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the standard dialog frame, so the layout draws edge to edge with
        // the app theme.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_privacy, container);

        ((TextView) view.findViewById(R.id.text_top_title)).setText(getString(R.string.app_name));

        checkboxAllConsent = (CheckBox) view.findViewById(R.id.checkbox_all_consent);
        checkboxServiceConsent = (CheckBox) view.findViewById(R.id.checkbox_service_consent);
        checkboxPrivacyConsent = (CheckBox) view.findViewById(R.id.checkbox_privacy_consent);
        checkboxPermissionConsent = (CheckBox) view.findViewById(R.id.checkbox_permission_consent);
        checkboxFcm = (CheckBox) view.findViewById(R.id.checkbox_fcm);

        // All five boxes share this listener, but only the select-all box reacts in
        // onCheckedChanged.
        checkboxAllConsent.setOnCheckedChangeListener(this);
        checkboxServiceConsent.setOnCheckedChangeListener(this);
        checkboxPrivacyConsent.setOnCheckedChangeListener(this);
        checkboxPermissionConsent.setOnCheckedChangeListener(this);
        checkboxFcm.setOnCheckedChangeListener(this);

        // Each row forwards its click to its box through performClick in onClick, so tapping
        // anywhere on a row toggles the box just as tapping the box itself would.
        view.findViewById(R.id.layout_checkbox_all_consent).setOnClickListener(this);
        view.findViewById(R.id.layout_checkbox_service_consent).setOnClickListener(this);
        view.findViewById(R.id.layout_checkbox_privacy_consent).setOnClickListener(this);
        view.findViewById(R.id.layout_checkbox_permission_consent).setOnClickListener(this);
        view.findViewById(R.id.layout_checkbox_fcm).setOnClickListener(this);

        Spanned serviceConsent;
        Spanned privacyConsent;
        Spanned permissionConsent;
        Spanned fcm;

        // API 24 and above take the flags overload of fromHtml; older versions only have the
        // one-argument form. Both turn the string resources' markup into styled text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            serviceConsent = Html.fromHtml(getString(R.string.string_dialog_privacy_service_consent), Html.FROM_HTML_MODE_COMPACT);
            privacyConsent = Html.fromHtml(getString(R.string.string_dialog_privacy_privacy_consent), Html.FROM_HTML_MODE_COMPACT);
            permissionConsent = Html.fromHtml(getString(R.string.string_dialog_privacy_permission_consent), Html.FROM_HTML_MODE_COMPACT);
            fcm = Html.fromHtml(getString(R.string.message_dialog_fcm), Html.FROM_HTML_MODE_COMPACT);
        } else {
            serviceConsent = Html.fromHtml(getString(R.string.string_dialog_privacy_service_consent));
            privacyConsent = Html.fromHtml(getString(R.string.string_dialog_privacy_privacy_consent));
            permissionConsent = Html.fromHtml(getString(R.string.string_dialog_privacy_permission_consent));
            fcm = Html.fromHtml(getString(R.string.message_dialog_fcm));
        }

        ((TextView) view.findViewById(R.id.text_service_consent)).setText(serviceConsent);
        ((TextView) view.findViewById(R.id.text_privacy_consent)).setText(privacyConsent);
        ((TextView) view.findViewById(R.id.text_permission_consent)).setText(permissionConsent);
        ((TextView) view.findViewById(R.id.text_fcm)).setText(fcm);

        // The two link buttons open web pages and the close button checks the consents; all three
        // are handled in onClick.
        view.findViewById(R.id.btn_service).setOnClickListener(this);
        view.findViewById(R.id.btn_privacy).setOnClickListener(this);
        view.findViewById(R.id.btn_close).setOnClickListener(this);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back is overridden to finish the hosting activity rather than just dismissing, so the
        // user cannot get past this screen without consenting.
        return new Dialog(getActivity(), getTheme()){
            @Override
            public void onBackPressed() {
                // When pressed the back button, call finish activity.
                getActivity().finish();
            }
        };
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_service) {
            Intent intent = new Intent(getActivity(), PrivacyPolicyWebActivity.class);
            // SINGLE_TOP reuses the web activity if it is already on top instead of stacking a
            // second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("INTENT_PRIVACY_GO_URL", getString(R.string.url_privacy_service));
            startActivity(intent);
        } else if (v.getId() == R.id.btn_privacy) {
            Intent intent = new Intent(getActivity(), PrivacyPolicyWebActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("INTENT_PRIVACY_GO_URL", getString(R.string.url_privacy_policy));
            startActivity(intent);
        } else if (v.getId() == R.id.btn_close) {
            // Service, privacy and permission consent are required; with any of them unticked,
            // only a toast is shown and the dialog stays open.
            if (checkboxServiceConsent.isChecked() && checkboxPrivacyConsent.isChecked() && checkboxPermissionConsent.isChecked()) {
                if (onPrivacyConsent != null) {
                    onPrivacyConsent.OnCompletePrivacyConsent(checkboxFcm.isChecked());
                }
                // Dismisses after the callback returns, and also dismisses when no callback was
                // registered.
                this.dismiss();
            } else {
                Toast.makeText(getActivity(), getString(R.string.toast_dialog_privacy_check), Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.layout_checkbox_all_consent) {
            // performClick toggles the box and fires onCheckedChanged, so a row tap on the
            // select-all row also cascades to the other boxes.
            checkboxAllConsent.performClick();
        } else if (v.getId() == R.id.layout_checkbox_service_consent) {
            checkboxServiceConsent.performClick();
        } else if (v.getId() == R.id.layout_checkbox_privacy_consent) {
            checkboxPrivacyConsent.performClick();
        } else if (v.getId() == R.id.layout_checkbox_permission_consent) {
            checkboxPermissionConsent.performClick();
        } else if (v.getId() == R.id.layout_checkbox_fcm) {
            checkboxFcm.performClick();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the select-all box cascades. Ticking the individual boxes one by one never updates
        // the select-all box.
        if (buttonView.getId() == R.id.checkbox_all_consent) {
            if (isChecked) {
                // Each setChecked fires onCheckedChanged again with that box's id, which fails the
                // check above, so the cascade does not loop.
                checkboxServiceConsent.setChecked(true);
                checkboxPrivacyConsent.setChecked(true);
                checkboxPermissionConsent.setChecked(true);
                checkboxFcm.setChecked(true);
            } else {
                checkboxServiceConsent.setChecked(false);
                checkboxPrivacyConsent.setChecked(false);
                checkboxPermissionConsent.setChecked(false);
                checkboxFcm.setChecked(false);
            }
        }
    }

    /**
     * Must be called before the user presses close, or the consent result is not delivered
     * anywhere.
     */
    public void setDialogPrivacyConsent(OnPrivacyConsent onPrivacyConsent){
        this.onPrivacyConsent = onPrivacyConsent;
    }

}
