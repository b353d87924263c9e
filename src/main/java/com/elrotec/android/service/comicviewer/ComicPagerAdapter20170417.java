/*
 * Feeds a ViewPager with comic pages while keeping only three page views, picking one for each
 * pager position by position modulo three. getCount is the size of the image URL list. In reverse
 * mode, getRealImageIndexReverse maps pager positions so that the image order runs backwards.
 * instantiateItem binds the chosen view to its image. When the position is the pager's current
 * item, it also binds the two other views to the previous and next images, and it attaches views
 * to the pager itself until all three are children. getItemPosition returns POSITION_NONE and
 * destroyItem does nothing, so a data-set change rebinds the same three attached views.
 */
package com.elrotec.android.service.comicviewer;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elrotec.android.service.comicviewer.util.LogUtil;
import com.oblelor.master.R;

import java.util.ArrayList;
import java.util.List;

public class ComicPagerAdapter20170417 extends PagerAdapter {

    private static final String TAG = ComicPagerAdapter20170417.class.getSimpleName();

    /**
     * Fixed pool of three views, filled in the constructor. A position's view is pages[position %
     * 3].
     */
    private List<ComicPagerView20170417> pages = null;

    private ArrayList<String> imgUrlList = new ArrayList<String>();

    private String localFilePath;

    private Context context;

    /**
     * When true, pager position 0 shows the last image in imgUrlList.
     */
    private boolean onTabReverse;

    private ViewPager viewPager;

    /**
     * Starts true and is cleared by the first instantiateItem call for position 1 in reverse mode,
     * which ends the skip of early positions.
     */
    private boolean isReversePass = true;

    /**
     * Alternates so that a posted notifyDataSetChanged runs once and the re-instantiation it
     * causes does not post another.
     */
    private boolean isRefresh = false;

    public ComicPagerAdapter20170417(Context c, LayoutInflater inflater, ViewPager pager, ArrayList<String> imgUrlList, String localFilePath, boolean onTabReverse) {
        super();
        this.context = c;
        this.pages = new ArrayList<ComicPagerView20170417>();
        this.viewPager = pager;
        this.imgUrlList = imgUrlList;
        this.localFilePath = localFilePath;
        this.onTabReverse = onTabReverse;
        this.isReversePass = true;

        // three page views are recycled for all positions
        ComicPagerView20170417 p1 = getView(inflater);
        // A negative index only stores the index and loads nothing, so each pool view starts empty
        // until instantiateItem gives it a real image.
        p1.initComicPageView(-1, null, null);
        ComicPagerView20170417 p2 = getView(inflater);
        p2.initComicPageView(-1, null, null);
        ComicPagerView20170417 p3 = getView(inflater);
        p3.initComicPageView(-1, null, null);

        this.pages.add(p1);
        this.pages.add(p2);
        this.pages.add(p3);
    }

    /**
     * Inflated without a parent. instantiateItem attaches it to the pager through addView.
     */
    private ComicPagerView20170417 getView(LayoutInflater inflater) {
        ComicPagerView20170417 v = (ComicPagerView20170417) inflater.inflate(R.layout.view_comic_pager_layout, null, false);
        return v;
    }

    @Override
    public final int getCount() {
        return imgUrlList.size();
    }
    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the pool view itself as the page object.
        return view.equals(obj);
    }
    @Override
    public final Parcelable saveState() {
        return null;
    }
    @Override
    public void startUpdate(View arg0) {
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged re-instantiate all items, which is how
        // the posted refresh rebinds the pool.
        return POSITION_NONE;

    }
    @Override
    public void finishUpdate(View container) { }

    @Override
    public final Object instantiateItem(View container, int position) {
        viewPager = (ViewPager) container;
        int pagerPosition = viewPager.getCurrentItem();
        // Example: position 4 with a pool of three uses pages[1].
        ComicPagerView20170417 p = pages.get(position % pages.size());

        LogUtil.d(TAG, "ComicPagerAdapter pagerPosition = " + pagerPosition + ", position = " + position
                + ", 뷰 번호 = " + (position % pages.size())
                + ", imgUrlList.get(position) = " + imgUrlList.get(position) );

        // In reverse mode with more than one image, positions 0 and 1 return null while no child
        // is attached yet. Position 1 clears isReversePass, so this skip happens only once unless
        // setReversePass turns it back on.
        if (onTabReverse && isReversePass && getCount() > 1 && position < 2 && viewPager.getChildCount() < 1) {
            if (position == 1) {
                isReversePass = false;
            }
            return null;
        }

        // Neighbour slots depend on direction. Non-reverse, position 4 is slot 1, so pages[0] gets
        // image 3 and pages[2] gets image 5. Reverse with 10 images, position 4 has real index 5,
        // so pages[2] gets image 4 and pages[0] gets image 6.
        if (position == pagerPosition) {
            p.initComicPageView(getRealImageIndexReverse(position), imgUrlList.get(getRealImageIndexReverse(position)), localFilePath);
            ComicPagerView20170417 left = null;
            ComicPagerView20170417 right = null;
            if (onTabReverse) {
                if ((position % pages.size()) == 0) {
                    left = pages.get(1); right = pages.get(2);
                }
                else if ((position % pages.size()) == 1) {
                    left = pages.get(2); right = pages.get(0);
                }
                else if ((position % pages.size()) == 2) {
                    left = pages.get(0); right = pages.get(1);
                }
            } else {
                if ((position % pages.size()) == 0) {
                    left = pages.get(2); right = pages.get(1);
                }
                else if ((position % pages.size()) == 1) {
                    left = pages.get(0); right = pages.get(2);
                }
                else if ((position % pages.size()) == 2) {
                    left = pages.get(1); right = pages.get(0);
                }
            }
            // At the first or last image the missing neighbour is skipped, so that view keeps
            // whatever it showed before.
            if (getRealImageIndexReverse(position)-1 >= 0) {
                left.initComicPageView(getRealImageIndexReverse(position)-1, imgUrlList.get(getRealImageIndexReverse(position)-1), localFilePath);
            }
            if (getRealImageIndexReverse(position)+1 < imgUrlList.size()) {
                right.initComicPageView(getRealImageIndexReverse(position)+1, imgUrlList.get(getRealImageIndexReverse(position)+1), localFilePath);
            }
        }
        // Once all three views are attached, the slot for this position is rebound to its own
        // image on every call.
        if (viewPager.getChildCount() == pages.size()) {
            pages.get(position % pages.size()).initComicPageView(getRealImageIndexReverse(position), imgUrlList.get(getRealImageIndexReverse(position)), localFilePath);
        }

        LogUtil.d(TAG, "ComicPagerAdapter mPager.getChildCount() = " + viewPager.getChildCount());

        // While fewer than three are attached: with exactly two attached, the one not yet added is
        // bound to this position and inserted; otherwise this position's own view is inserted.
        if (viewPager.getChildCount() < pages.size()) {
            if ((viewPager.getChildCount() == pages.size()-1)) {
                for (int i = 0; i < pages.size(); i++) {
                    LogUtil.d(TAG, "ComicPagerAdapter pages.get(i).isAdd() = " + pages.get(i).isAdd() + ", i = " + i);
                    if (!pages.get(i).isAdd()) {
                        ComicPagerView20170417 pp = pages.get(i);
                        pp.initComicPageView(getRealImageIndexReverse(position), imgUrlList.get(getRealImageIndexReverse(position)), localFilePath);
                        pp.setAdd(true);
                        viewPager.addView(pp, 0);

                        // When the attached view is not this position's slot, a refresh is posted
                        // to the pager's message queue so that it runs after the current
                        // instantiate pass and rebinds every slot.
                        if (!isRefresh && (position % pages.size() != i)) {
                            viewPager.post(new Runnable() {
                                public void run() {

                                    ComicPagerAdapter20170417.this.notifyDataSetChanged();
                                    isRefresh = true;
                                }
                            });
                        } else {
                            isRefresh = false;
                        }
                    }
                }
            } else {
                p.setAdd(true);
                viewPager.addView(p, 0);
            }
        }

        // Returns this position's slot even when the loop above attached a different pool view.
        return p;
    }


    @Override
    public void destroyItem(View container, int position, Object object) {
    }
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) { }



    /**
     * Example with 10 images in reverse mode: tap index 0 gives 9 and tap index 9 gives 0.
     * Otherwise the index is returned unchanged.
     */
    public int getRealImageIndexReverse(int tapIndex) {
        if(onTabReverse) {
            return (imgUrlList.size() - 1) - (tapIndex);
        }
        return tapIndex;
    }

    public boolean isReversePass() {
        return isReversePass;
    }

    /**
     * Setting true turns the one-time skip of early reverse-mode positions back on.
     */
    public void setReversePass(boolean reversePass) {
        isReversePass = reversePass;
    }
}
