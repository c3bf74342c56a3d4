/*
 * Builds the home screen: a button that opens SPKLemburActivity, a label with the count of
 * unfinished overtime SPKs, and three tabs driven by PAGES. The first tab is an SPKFragment. The
 * other two are KodeWOFragments, told which tab they are by the "Jenis" argument.
 */
package lembur.simpdamkotamalang.been.lembur;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import lembur.simpdamkotamalang.been.lembur.common.ActivityBase;
import lembur.simpdamkotamalang.been.lembur.fragment.KodeWOFragment;
import lembur.simpdamkotamalang.been.lembur.fragment.SPKFragment;

public class DashboardActivity extends ActivityBase {
    /**
     * Tab titles in page order; getCount and getPageTitle read them, and entries 1 and 2 also
     * become the "Jenis" argument, so renaming one changes what that fragment receives.
     */
    private static final String[] PAGES = {"SPK Lembur", "Distribusi Lembur", "Daftar Lembur"};
    private TextView tvJmlLembur;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.aplikasi);
        setSupportActionBar(toolbar);

        tvJmlLembur = (TextView) findViewById(R.id.tvJmlLembur);
        // Shows 0 until a real count is set through setJmlLembur.
        setJmlLembur(0);
        findViewById(R.id.btnSPK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DashboardActivity.this, SPKLemburActivity.class));
            }
        });

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) return new SPKFragment();
                Bundle args = new Bundle();
                // For example, position 2 passes Jenis "Daftar Lembur".
                args.putString("Jenis", PAGES[position]);
                Fragment fragment = new KodeWOFragment();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return PAGES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }

    public void setJmlLembur(int jml) {
        tvJmlLembur.setText("SPK lembur belum selesai: " + jml);
    }
}
