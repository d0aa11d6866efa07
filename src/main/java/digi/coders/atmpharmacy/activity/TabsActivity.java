/*
 * Base screen that shows two swipeable pages under a title, with a back control and two tab
 * labels. A subclass calls setTabs, which inflates the layout, binds the views, fills the texts
 * and installs the pager adapter. Tapping a label moves the pager, and every page change recolors
 * the labels, so both paths reach the same highlight logic.
 */
package digi.coders.atmpharmacy.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import digi.coders.atmpharmacy.R;

public abstract class TabsActivity extends AppCompatActivity {

    TextView back, title, tab1, tab2;
    ViewPager viewPager;

    /**
     * Must run before any other use of the view fields, since it sets the content view and assigns
     * every one of them; the tab labels only ever move the pager to pages 0 and 1.
     */
    protected void setTabs(String name, String first, String second, FragmentPagerAdapter adapter) {
        setContentView(R.layout.activity_tabs);
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        tab1 = findViewById(R.id.tab1);
        tab2 = findViewById(R.id.tab2);
        viewPager = findViewById(R.id.viewPager);

        title.setText(name);
        tab1.setText(first);
        tab2.setText(second);
        viewPager.setAdapter(adapter);
        // Highlights the first label straight away, because the page listener added below fires
        // only on later page changes.
        selectTab(0);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });
        tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    /**
     * Any position other than 0 or 1 leaves both labels dark gray.
     */
    private void selectTab(int position) {
        int selected = ContextCompat.getColor(this, R.color.colorPrimary);
        tab1.setTextColor(position == 0 ? selected : Color.DKGRAY);
        tab2.setTextColor(position == 1 ? selected : Color.DKGRAY);
    }
}
