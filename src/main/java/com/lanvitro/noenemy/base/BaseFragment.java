package com.lanvitro.noenemy.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.settings.AppSettings;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import mvp.BasePresenter;
import mvp.BaseView;

/**
 * Base of the app's pages: inflates getLayoutId, binds the views, attaches the presenter, then
 * runs the set-up hooks (views, data, listeners) and loadData.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {
    public P presenter;
    public boolean isMale;
    public Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        isMale = AppSettings.isSexMan();
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        setupViews(view);
        initView(view);
        initData(view);
        initData();
        initListeners(view);
        initListener();
        loadData();
        return view;
    }

    public abstract int getLayoutId();

    public abstract P createPresenter();

    public void setupViews(View view) {
    }

    public void initView(View view) {
    }

    public void initData(View view) {
    }

    public void initData() {
    }

    public void initListeners(View view) {
    }

    public void initListener() {
    }

    public void loadData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
