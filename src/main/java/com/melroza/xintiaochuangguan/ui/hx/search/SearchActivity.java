/*
 * Shared frame for the search screens. initView inflates the search layout, wires the back button,
 * gets the subclass's adapter from createAdapter and forwards taps to onItemClick. A text watcher
 * reacts after each edit of the query box, so every keystroke starts a new search without waiting
 * for a submit. Subclasses supply the adapter and onSearch and may override onItemClick; the
 * default tap does nothing.
 */
package com.melroza.xintiaochuangguan.ui.hx.search;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hyphenate.easeui.adapter.EaseBaseRecyclerViewAdapter;
import com.hyphenate.easeui.widget.EaseRecyclerView;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.melroza.xintiaochuangguan.R;
import com.melroza.xintiaochuangguan.common.base.BaseInitActivity;

/**
 * Base of the IM search screens: a title bar, a search box and the hits. Each change of the box's
 * text calls onSearch with the trimmed text (an empty text clears the hits); a tap on a hit calls
 * onItemClick.
 */
public abstract class SearchActivity extends BaseInitActivity {
    protected EaseTitleBar titleBar;
    protected EaseBaseRecyclerViewAdapter adapter;
    protected Activity activity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hx_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // activity lets subclasses pass this screen as a Context from inside their listeners.
        activity = this;
        titleBar = findViewById(R.id.title_bar);
        titleBar.setOnBackPressListener(v -> onBackPressed());
        EaseRecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // createAdapter is called during initView, before any subclass code that follows
        // super.initView, so the adapter must not depend on that code.
        adapter = createAdapter();
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        EditText query = findViewById(R.id.query);
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes a box holding only spaces count as empty, which clears the hits
                // without calling onSearch.
                String keyword = s.toString().trim();
                if (keyword.isEmpty()) {
                    adapter.setData(null);
                } else {
                    onSearch(keyword);
                }
            }
        });
    }

    protected abstract EaseBaseRecyclerViewAdapter createAdapter();

    public abstract void onSearch(String keyword);

    protected void onItemClick(View view, int position) {
    }
}
