package com.lanvitro.noenemy.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

import app.ads.ActivityStack;
import app.settings.AppSettings;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import mvp.BasePresenter;
import mvp.BaseView;

/**
 * Base of the app's screens: inflates getLayoutId (0 for none), binds the views, attaches the
 * presenter, then runs initView, initData, loadData and initListeners in that order.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {
    public P presenter;
    public boolean sexMan;
    public Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().activities.add(new WeakReference<>(this));
        sexMan = AppSettings.isSexMan();
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            unbinder = ButterKnife.bind(this);
        }
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initView();
        initData();
        loadData();
        initListeners();
    }

    public abstract int getLayoutId();

    public abstract P createPresenter();

    public void initView() {
    }

    public void initData() {
    }

    public void loadData() {
    }

    public void initListeners() {
    }

    public int getResColor(int id) {
        return ContextCompat.getColor(this, id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
