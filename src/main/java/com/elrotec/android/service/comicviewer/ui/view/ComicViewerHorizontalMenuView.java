/*
 * Builds the viewer's overlay menu by inflating a layout into itself, wiring every button to one
 * click handler and the page seek bar to a listener, and forwarding user actions to a
 * ComicViewerMenuViewListener. Paired setting buttons (page/scroll, volume on/off, hand/auto
 * speeds) mark the selected one with tag "1" and the others with "0". Clicks act only on a button
 * tagged "0". Viewer type and volume choices are stored in app preferences and read back by
 * setupViewerAll during init. The view starts hidden, and callers show or hide it with
 * setMenuBarAnimation and feed it page and download numbers.
 */
package com.elrotec.android.service.comicviewer.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrotec.android.service.comicviewer.util.StringUtils;
import com.oblelor.master.R;

public class ComicViewerHorizontalMenuView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "[ComicViewerHorizontalMenuView]";
    /**
     * Null until setOnMenuListener is called; clicks and seek releases before that are silently
     * dropped by the null checks.
     */
    ComicViewerMenuViewListener listener;

    private Context context;
    private View thisView;
    private ImageButton prevImageButton, autoRotationImageButton, autoX2ImageButton, autoX4ImageButton;
    private ImageButton nextImageButton, handviewImageButton, setupViewImageButton;
    private ImageButton pageImageButton, scrollImageButton, ontypeImageButton, offtypeImageButton, bookMarkImageButton;
    private SeekBar pageSeekBar;
    private TextView pageNumTextView;
    private ProgressBar downloadPrgressBar;
    private TextView downloadTextView;
    private LinearLayout setupMenuLayout, layoutPageSetup , layoutVolumeSetup ,layoutSeekbar ;


    public void setOnMenuListener(ComicViewerMenuViewListener listener) {
        this.listener = listener;
    }

    public ComicViewerHorizontalMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ComicViewerHorizontalMenuView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the layout to this view and returns the root, so
        // thisView is this view itself and all lookups search its new children.
        thisView = inflater.inflate(R.layout.view_comic_view_horizontal_menu, this);

        prevImageButton = (ImageButton) thisView.findViewById(R.id.comic_viewer_horizontal_prev_imagebutton);
        autoRotationImageButton = (ImageButton) thisView.findViewById(R.id.comic_viewer_horizontal_auto_rotation_imagebutton);
        bookMarkImageButton = (ImageButton) thisView.findViewById(R.id.comic_viewer_horizontal_bookmark_menu_imagebutton);
        setupViewImageButton = (ImageButton) thisView.findViewById(R.id.comic_viewer_horizontal_viewsetup_imagebutton);
        nextImageButton = (ImageButton) thisView.findViewById(R.id.comic_viewer_horizontal_next_imagebutton);

        pageSeekBar = (SeekBar) thisView.findViewById(R.id.comic_viewer_horizontal_seekber);
        pageNumTextView = (TextView) thisView.findViewById(R.id.comic_viewer_horizontal_page_textview);

        setupMenuLayout = (LinearLayout) thisView.findViewById(R.id.comic_viewer_vertical_setup_menu);
        pageImageButton = (ImageButton) thisView.findViewById(R.id.comic_viewer_vertical_page_imagebutton);
        scrollImageButton = (ImageButton) thisView.findViewById(R.id.comic_viewer_vertical_scroll_imagebutton);
        ontypeImageButton = (ImageButton) thisView.findViewById(R.id.comic_viewer_vertical_ontype_imagebutton);
        offtypeImageButton = (ImageButton) thisView.findViewById(R.id.comic_viewer_vertical_offtype_imagebutton);
        handviewImageButton = (ImageButton) thisView.findViewById(R.id.comic_viewer_vertical_handview_imagebutton);
        autoX2ImageButton = (ImageButton) thisView.findViewById(R.id.comic_viewer_vertical_x2_imagebutton);
        autoX4ImageButton = (ImageButton) thisView.findViewById(R.id.comic_viewer_vertical_x4_imagebutton);
        layoutPageSetup = (LinearLayout) thisView.findViewById(R.id.layout_page_setup) ;
        layoutVolumeSetup = (LinearLayout) thisView.findViewById(R.id.layout_volume_setup) ;
        layoutSeekbar = (LinearLayout) thisView.findViewById(R.id.layout_seekbar) ;

        prevImageButton.setOnClickListener(this);
        bookMarkImageButton.setOnClickListener(this);
        autoRotationImageButton.setOnClickListener(this);
        setupViewImageButton.setOnClickListener(this);
        nextImageButton.setOnClickListener(this);
        pageImageButton.setOnClickListener(this);
        scrollImageButton.setOnClickListener(this);
        ontypeImageButton.setOnClickListener(this);
        offtypeImageButton.setOnClickListener(this);
        handviewImageButton.setOnClickListener(this);
        autoX2ImageButton.setOnClickListener(this);
        autoX4ImageButton.setOnClickListener(this);

        pageSeekBar.setOnSeekBarChangeListener(pageSeekBarListener);
        // Placeholder range 0–100 until setPageInfomation supplies the real page count.
        pageSeekBar.setProgress(0);
        pageSeekBar.setMax(100);

        downloadPrgressBar = (ProgressBar) thisView.findViewById(R.id.comic_viewer_horizontal_download_progressbar);
        downloadPrgressBar.setProgress(0);
        downloadPrgressBar.setMax(100);
        downloadTextView = (TextView) thisView.findViewById(R.id.comic_viewer_horizontal_download_textview);

        // Must run after every button is looked up, because it sets their tags and backgrounds
        // from stored preferences; the whole menu then starts GONE.
        setupViewerAll();
        setVisibility(View.GONE);
    }

    /**
     * Both the enabled state and the image change, so a disabled button also shows its "none"
     * artwork.
     */
    public void setEnablePrevImageButton(boolean enable) {
        prevImageButton.setEnabled(enable);
        if (enable) {
            prevImageButton.setImageResource(R.drawable.selector_viewer_h_prev_btn);
        } else {
            prevImageButton.setImageResource(R.drawable.viewer_h_prev_none);
        }
    }

    public void setEnableAutoRotationImageButton(boolean enable) {
        autoRotationImageButton.setEnabled(enable);
    }

    /**
     * Changes only the image; whether the button can be pressed is set separately by
     * setEnableAutoRotationImageButton.
     */
    public void setChangeAutoRotaion(boolean autoset) {
        if (autoset) {
            autoRotationImageButton.setImageResource(R.drawable.selector_viewer_h_auto_rotation_yes_btn);
        } else {
            autoRotationImageButton.setImageResource(R.drawable.selector_viewer_h_auto_rotation_no_btn);
        }

    }

    public void setNextImageButton(boolean enable) {
        nextImageButton.setEnabled(enable);
        if (enable) {
            nextImageButton.setImageResource(R.drawable.selector_viewer_h_next_btn);
        } else {
            nextImageButton.setImageResource(R.drawable.viewer_h_next_none);
        }
    }

    /**
     * page is zero-based: the seek bar's max is totalPage - 1 so its progress indexes pages, while
     * the label is one-based; page 0 of 10 shows "1/10" with max 9.
     */
    public void setPageInfomation(int page, int totalPage) {
        pageSeekBar.setProgress(page);
        pageSeekBar.setMax(totalPage - 1);
        pageNumTextView.setText(String.format("%d/%d", (page + 1), totalPage));
    }

    /**
     * The label is the share current/total as a truncated whole percent; 3 of 8 gives 37.5, shown
     * as "37%". The bar's max is totalDownload - 1.
     */
    public void setDownloadInfomation(int currentDownload, int totalDownload) {
        downloadPrgressBar.setProgress(currentDownload);
        downloadPrgressBar.setMax(totalDownload - 1);
        double dVal = (double) currentDownload / totalDownload;
        dVal *= 100.0;
        downloadTextView.setText(String.format("%d", (int) dVal) + "%");
    }

    @Override
    public void onClick(View v) {
        // Every branch needs the listener, so with none set a click does nothing.
        if (listener != null) {
            switch (v.getId()) {
                case R.id.comic_viewer_horizontal_prev_imagebutton:
                    listener.onClickMenuViewPrevVolume();
                    break;
                case R.id.comic_viewer_horizontal_next_imagebutton:
                    listener.onClickMenuViewNextVolume();
                    break;
                case R.id.comic_viewer_horizontal_auto_rotation_imagebutton:
                    listener.onClickMenuViewAutoRotation();
                    break;
                case R.id.comic_viewer_horizontal_bookmark_menu_imagebutton:
                    listener.onClickMenuViewSetBookMark();
                    break;
                case R.id.comic_viewer_horizontal_viewsetup_imagebutton:
                    listener.onClickMenuViewSetupMenuShow();
                    break;
                case R.id.comic_viewer_vertical_page_imagebutton:
                    // Tag "0" means this option is not selected, so tapping the already selected
                    // option does nothing. The choice is saved to preferences before the listener
                    // hears of it. Tags and images here are not changed; they only change when
                    // setupViewerTypeButton or setupViewerAll runs.
                    if (pageImageButton.getTag().equals("0")) {
                        StringUtils.setAppPreferences(context, "SharedPreferences_key_Setup_Viewer_Type", "P");
                        listener.onClickMenuViewPageMode(true);
                    }
                    break;
                case R.id.comic_viewer_vertical_scroll_imagebutton:
                    if (scrollImageButton.getTag().equals("0")) {
                        StringUtils.setAppPreferences(context, "SharedPreferences_key_Setup_Viewer_Type", "S");
                        listener.onClickMenuViewPageMode(false);
                    }
                    break;
                case R.id.comic_viewer_vertical_ontype_imagebutton:
                    if (ontypeImageButton.getTag().equals("0")) {
                        // Same pattern for the volume pair: the preference stores "Y" or "N" and
                        // the listener gets the matching boolean, while the tags stay as they were
                        // until setupViewerVolumButton runs.
                        StringUtils.setAppPreferences(context, "SharedPreferences_key_Setup_Viewer_Volum_YN", "Y");
                        listener.onClickMenuViewVolumUse(true);
                    }
                    break;
                case R.id.comic_viewer_vertical_offtype_imagebutton:
                    if (offtypeImageButton.getTag().equals("0")) {
                        StringUtils.setAppPreferences(context, "SharedPreferences_key_Setup_Viewer_Volum_YN", "N");
                        listener.onClickMenuViewVolumUse(false);
                    }
                    break;
                // The auto-view codes sent are 0 for hand view, 4 for the X2 button and 2 for the
                // X4 button, the same codes setAutoViewImageButton switches on; this handler never
                // retags the buttons itself.
                case R.id.comic_viewer_vertical_handview_imagebutton:
                    if (handviewImageButton.getTag().equals("0")) {
                        listener.onClickMenuViewAutoView(0);
                    }
                    break;
                case R.id.comic_viewer_vertical_x2_imagebutton:
                    if (autoX2ImageButton.getTag().equals("0")) {
                        listener.onClickMenuViewAutoView(4);
                    }
                    break;
                case R.id.comic_viewer_vertical_x4_imagebutton:
                    if (autoX4ImageButton.getTag().equals("0")) {
                        listener.onClickMenuViewAutoView(2);
                    }
                    break;
            }
        }
    }

    /**
     * Toggles the setup panel; the settings button image follows, on while the panel is visible
     * and off while it is GONE.
     */
    public void setSetupMeunShow() {
        if (setupMenuLayout.getVisibility() == View.GONE) {
            setupMenuLayout.setVisibility(View.VISIBLE);
            setupViewImageButton.setImageResource(R.drawable.viewer_h_viewsetup_on);
        } else {
            setupMenuLayout.setVisibility(View.GONE);
            setupViewImageButton.setImageResource(R.drawable.viewer_h_viewsetup_off);
        }
    }

    /**
     * The page is reported only when the finger is lifted, not on each progress change, and the
     * value is the zero-based page index set up by setPageInfomation.
     */
    private SeekBar.OnSeekBarChangeListener pageSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (listener != null) {
                listener.onClickMenuViewPageSeek(seekBar.getProgress());
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }
    };

    /**
     * A missing or empty viewer type defaults to page mode, and any stored value other than "P"
     * (case ignored) selects scroll mode. Volume use is read with "Y" as the default and an empty
     * value also counts as on.
     */
    public void setupViewerAll() {
        String typeStr = StringUtils.getAppPreferences(context, "SharedPreferences_key_Setup_Viewer_Type");
        if (!TextUtils.isEmpty(typeStr)) {
            if (typeStr.equalsIgnoreCase("P")) {
                setupViewerTypeButton(true);
            } else {
                setupViewerTypeButton(false);
            }
        } else {
            setupViewerTypeButton(true);
        }

        String volumStr = StringUtils.getAppPreferences(context, "SharedPreferences_key_Setup_Viewer_Volum_YN", "Y");
        if (!TextUtils.isEmpty(volumStr)) {
            if (volumStr.equalsIgnoreCase("Y")) {
                setupViewerVolumButton(true);
            } else {
                setupViewerVolumButton(false);
            }
        } else {
            setupViewerVolumButton(true);
        }
    }

    /**
     * Keeps exactly one of the page/scroll pair tagged "1", which is what the click handler checks
     * before acting.
     */
    public void setupViewerTypeButton(boolean pagemode) {
        if (pagemode) {
            // 페이지 view
            pageImageButton.setTag("1");
            pageImageButton.setBackgroundResource(R.drawable.setup_01_page_on);
            scrollImageButton.setTag("0");
            scrollImageButton.setBackgroundResource(R.drawable.setup_01_scroll_off);

        } else {
            // 스크롤 view
            pageImageButton.setTag("0");
            pageImageButton.setBackgroundResource(R.drawable.setup_01_page_off);
            scrollImageButton.setTag("1");
            scrollImageButton.setBackgroundResource(R.drawable.setup_01_scroll_on);
        }
    }

    /**
     * Same rule for the volume pair: only one of on and off is tagged "1" and shown in its on
     * image.
     */
    public void setupViewerVolumButton(boolean volum) {
        if (volum) {
            // 볼륨 view
            ontypeImageButton.setTag("1");
            ontypeImageButton.setBackgroundResource(R.drawable.setup_02_ontype_on);
            offtypeImageButton.setTag("0");
            offtypeImageButton.setBackgroundResource(R.drawable.setup_02_offtype_off);
        } else {
            ontypeImageButton.setTag("0");
            ontypeImageButton.setBackgroundResource(R.drawable.setup_02_ontype_off);
            offtypeImageButton.setTag("1");
            offtypeImageButton.setBackgroundResource(R.drawable.setup_02_offtype_on);
        }
    }

    /**
     * Only 0, 2 and 4 are handled; any other value leaves all three buttons as they were.
     */
    public void setAutoViewImageButton(int autoNum) {
        switch (autoNum) {
            case 0:
                // 손보기
                handviewImageButton.setTag("1");
                handviewImageButton.setBackgroundResource(R.drawable.setup_03_handview_on);
                autoX2ImageButton.setTag("0");
                autoX2ImageButton.setBackgroundResource(R.drawable.setup_03_x2_off);
                autoX4ImageButton.setTag("0");
                autoX4ImageButton.setBackgroundResource(R.drawable.setup_03_x4_off);
                break;
            case 2:
                // X4
                handviewImageButton.setTag("0");
                handviewImageButton.setBackgroundResource(R.drawable.setup_03_handview_off);
                autoX2ImageButton.setTag("0");
                autoX2ImageButton.setBackgroundResource(R.drawable.setup_03_x2_off);
                autoX4ImageButton.setTag("1");
                autoX4ImageButton.setBackgroundResource(R.drawable.setup_03_x4_on);
                break;
            case 4:
                // X2
                handviewImageButton.setTag("0");
                handviewImageButton.setBackgroundResource(R.drawable.setup_03_handview_off);
                autoX2ImageButton.setTag("1");
                autoX2ImageButton.setBackgroundResource(R.drawable.setup_03_x2_on);
                autoX4ImageButton.setTag("0");
                autoX4ImageButton.setBackgroundResource(R.drawable.setup_03_x4_off);
                break;
        }
    }

    /**
     * Any running animation is dropped and the menu is made visible first so the animation can be
     * seen. With show true the menu_bar_out animation plays and the menu becomes GONE at its end;
     * with false menu_bar_in plays and the menu stays visible.
     */
    public void setMenuBarAnimation(boolean show) {
        Animation animation = null;
        thisView.setAnimation(null);
        thisView.setVisibility(View.VISIBLE);

        if (show == true) {
            animation = AnimationUtils.loadAnimation(context, R.anim.menu_bar_out);

            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                    thisView.setVisibility(View.VISIBLE);
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    thisView.setVisibility(View.GONE);
                }
            });
        } else {
            animation = AnimationUtils.loadAnimation(context, R.anim.menu_bar_in);

            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                    thisView.setVisibility(View.VISIBLE);
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    thisView.setVisibility(View.VISIBLE);
                }
            });
        }

        thisView.startAnimation(animation);
    }

   /**
    * Hides the page-type and volume setup rows, the seek bar and the bookmark button; nothing here
    * makes them visible again.
    */
   public void setWebToonInVisible(){
       layoutPageSetup.setVisibility(View.GONE);
       layoutVolumeSetup.setVisibility(View.GONE);
       layoutSeekbar.setVisibility(View.GONE);
       bookMarkImageButton.setVisibility(View.GONE);
   }
}
