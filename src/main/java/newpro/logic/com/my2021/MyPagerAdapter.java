/*
 * Serves a list of prebuilt views as ViewPager pages. Each page's key object is the view itself:
 * it is added to the container in instantiateItem and removed in destroyItem. isViewFromObject can
 * therefore compare by identity.
 */
package newpro.logic.com.my2021;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
    private List<View> mImgList;

    public MyPagerAdapter(List<View> mImgList) {
        this.mImgList = mImgList;
    }

    @Override
    public int getCount() {
        return mImgList.size();
    }

    /**
     * 判断页面视图是否与instantiateItem返回的对象相同
     *
     * @param view   页面视图
     * @param object instantiateItem 返回的 Object
     * @return true 表示相同
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the list entry at position, which is the same view that instantiateItem returned
        // as the key.
        container.removeView(mImgList.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is inserted at child index 0, and the same instance is returned as the page
        // key.
        container.addView(mImgList.get(position), 0);
        return mImgList.get(position);
    }
}
