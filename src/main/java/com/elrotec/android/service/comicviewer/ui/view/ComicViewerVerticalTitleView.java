/*
 * Shows a title bar with a title and an inning text and passes clicks on its shop and
 * bookmark-list buttons to a listener. init inflates the layout into this view, finds the child
 * views, wires the buttons and starts the bar GONE. setTitleBarAnimation then slides the bar in or
 * out and leaves it visible or gone when the animation ends.
 */
package com.elrotec.android.service.comicviewer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblelor.master.R;

public class ComicViewerVerticalTitleView extends RelativeLayout {

    private static final String TAG = "[ComicViewerVerticalTitleView]";

    /**
     * inflate is given this as root, so it returns this view itself, and visibility changes on
     * thisView show or hide the whole bar.
     */
    View thisView;

    private Context context;

    private TextView titleTextView;
    private TextView titleInningView;
    private ImageButton shopImageButton;
    private ImageButton bookMarkListButton;

    ComicViewerTitleViewListener listener;

    public void setOnTitleListener(ComicViewerTitleViewListener listener) {
        this.listener = listener;
    }

    public ComicViewerVerticalTitleView(Context context) {
        super(context);

        init(context);
    }

    public ComicViewerVerticalTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(Context context) {
        this.context = context;

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.thisView = li.inflate(R.layout.view_comic_view_vertical_title, this);

        titleTextView = (TextView) thisView.findViewById(R.id.comic_viewer_vertical_title_textview);
        titleInningView = (TextView) thisView.findViewById(R.id.comic_viewer_vertical_title_inning);
        shopImageButton = (ImageButton) thisView.findViewById(R.id.comic_viewer_vertical_shop_imagebutton);
        bookMarkListButton = (ImageButton) thisView.findViewById(R.id.comic_viewer_vertical_bookmark_imagebutton);

        // Clicks are dropped while no listener is set, so the listener may be attached after
        // construction.
        shopImageButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickTitleViewShopButton();
                }
            }
        });

        bookMarkListButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickTitleViewBookMarkButton();
                }
            }
        });

        // The bar stays hidden until setTitleBarAnimation is called.
        this.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        // The view is null only if the inflated layout lacks this id.
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    public void setTitleInning(String inning) {
        if (titleInningView != null) {
            titleInningView.setText(inning);
        }
    }

    /**
     * With isout true it plays title_bar_out and hides the bar at the end; with false it plays
     * title_bar_in and leaves the bar visible.
     */
    public void setTitleBarAnimation(boolean isout) {
        final Animation animation;

        // Clearing the old animation and forcing VISIBLE first lets the new animation draw, even
        // if an earlier out animation left the bar GONE.
        thisView.setAnimation(null);
        thisView.setVisibility(View.VISIBLE);

        if (isout) {
            animation = AnimationUtils.loadAnimation(context, R.anim.title_bar_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation aniamtion) {
                    thisView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation aniamtion) {
                    thisView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            animation = AnimationUtils.loadAnimation(context, R.anim.title_bar_in);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation aniamtion) {
                    thisView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation aniamtion) {
                    thisView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        thisView.startAnimation(animation);
    }

    public void onClickTitleViewShopButton() {
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setBookMarkListButtonVisible(int visibilitiy) {
        bookMarkListButton.setVisibility(visibilitiy);
    }
}
