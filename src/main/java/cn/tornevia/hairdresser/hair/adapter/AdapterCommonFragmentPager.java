/*
 * Backs a ViewPager with the fragments and tab titles the caller passes in. The page count comes
 * from the fragment list alone.
 */
package cn.tornevia.hairdresser.hair.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed fragment list; entry i of titles names page i.
 */
public class AdapterCommonFragmentPager extends FragmentPagerAdapter {
    private List<String> titles;
    private List<Fragment> fragments;

    public AdapterCommonFragmentPager(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must hold at least as many entries as fragments, or asking for a page title
        // throws IndexOutOfBoundsException.
        return titles.get(position);
    }
}
