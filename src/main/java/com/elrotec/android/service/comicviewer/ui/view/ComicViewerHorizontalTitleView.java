/*
 * A title bar that shows the title and episode text, forwards shop and bookmark button clicks to a
 * listener, and slides in or out on request. Its layout is inflated into the view itself at
 * construction. It starts out GONE, so it appears only through setTitleBarAnimation or a
 * visibility change made by the caller.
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

/**
 * <p><b>
 * 파일명 : ComicViewerHorizontalTitleView.java<br>
 * </b></p>
 *
 * <p>
 * 타이틀, 회차, 상점 및 북마크 버튼<br>
 * </p>
 *
 */
public class ComicViewerHorizontalTitleView extends RelativeLayout
{
    private static final String TAG = "[ComicViewerHorizontalTitleView]";

    //컨텍스트
    private Context context;
    private TextView                                titleTextView;
    private TextView                                titleInningView;

    private ImageButton shopImageButton;
    private ImageButton bookMarkListButton;

    /**
     * Holds the result of inflate called with this as root, which returns the root. It therefore
     * refers to this bar itself, and visibility changes on it show or hide the whole bar.
     */
    View thisView;

    //인터페이스 등록
    ComicViewerTitleViewListener listener;

    /**
     * May be set at any time; the null checks in the click handlers ignore clicks made before a
     * listener is registered.
     */
    public void setOnTitleListener(ComicViewerTitleViewListener aListener)
    {
        listener = aListener;
    }

    public ComicViewerHorizontalTitleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public ComicViewerHorizontalTitleView(Context context)
    {
        super(context);
        init(context);
    }

    private void init(Context context)
    {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated layout as children of this
        // RelativeLayout.
        thisView = inflater.inflate(R.layout.view_comic_view_horizontal_title, this);

        titleTextView = (TextView) thisView.findViewById(R.id.comic_viewer_horizontal_title_textview);
        titleInningView = (TextView) thisView.findViewById(R.id.comic_viewer_horizontal_title_inning);
        shopImageButton = (ImageButton) thisView.findViewById(R.id.comic_viewer_horizontal_shop_imagebutton);
        bookMarkListButton = (ImageButton) thisView.findViewById(R.id.comic_viewer_horizontal_bookmark_imagebutton);

        //버튼 등록
        shopImageButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(listener != null) {
                    listener.onClickTitleViewShopButton();
                }
            }
        });

        //버튼 등록
        bookMarkListButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(listener != null) {
                    listener.onClickTitleViewBookMarkButton();
                }
            }
        });





        //처음엔 보이지 않게..
        this.setVisibility(View.GONE);
    }

    public void setTitle(String title)
    {
        // Guards against the lookup in init finding no view with that id in the inflated layout.
        if(titleTextView != null)
            titleTextView.setText(title);
    }

    public void setTitleInning(String title)
    {
        if(titleInningView != null)
            titleInningView.setText(title);
    }

    /**
     * When bIn is true, the bar plays title_bar_out and is set to GONE when the animation ends.
     * When bIn is false, it plays title_bar_in and stays VISIBLE.
     */
    public void setTitleBarAnimation(boolean bIn)
    {
        // Clearing any earlier animation and forcing VISIBLE first makes the new animation show
        // even if the bar was GONE.
        thisView.setAnimation(null);
        thisView.setVisibility(View.VISIBLE);

        Animation anim = null;
        if(bIn) {
            anim = AnimationUtils.loadAnimation(context, R.anim.title_bar_out);
            anim.setAnimationListener(new Animation.AnimationListener()
            {
                public void onAnimationEnd(Animation animation)
                {
                    thisView.setVisibility(View.GONE);
                }

                public void onAnimationRepeat(Animation animation)
                {
                }

                public void onAnimationStart(Animation animation)
                {
                    thisView.setVisibility(View.VISIBLE);
                }
            });
        } else {
            anim = AnimationUtils.loadAnimation(context, R.anim.title_bar_in);
            anim.setAnimationListener(new Animation.AnimationListener()
            {
                public void onAnimationEnd(Animation animation)
                {
                    thisView.setVisibility(View.VISIBLE);
                }

                public void onAnimationRepeat(Animation animation)
                {
                }

                public void onAnimationStart(Animation animation)
                {
                    thisView.setVisibility(View.VISIBLE);
                }
            });
        }
        thisView.startAnimation(anim);

    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE, and applies it to the
     * bookmark button only.
     */
    public void setBookMarkListButtonVisible(int visible) {
        bookMarkListButton.setVisibility(visible);
    }
}
