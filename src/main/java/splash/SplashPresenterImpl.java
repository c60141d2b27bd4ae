package splash;

import com.google.gson.Gson;
import com.lanvitro.noenemy.RootApp;
import com.lanvitro.noenemy.network.bean.up.AppInfoData;
import com.lanvitro.noenemy.network.bean.up.AppInfoList;
import com.lanvitro.noenemy.network.bean.up.AppInfos;
import com.lanvitro.noenemy.network.bean.up.ResponseRegister;
import com.lanvitro.noenemy.network.bean.up.UnInsRoot;

import app.ads.NetworkUtils;
import app.settings.LocaleUtils;
import app.settings.Prefs;
import app.store.FileCache;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import mvp.BasePresenterImpl;
import mvp.BaseView;
import net.ellazo.ApiService;
import net.ellazo.ChapterLoader;
import observer.BaseObserver;

/**
 * Stores what the other screens read from the server's answers: Prefs "AppInfoData"
 * (AppSettings.getAppInfo, the update and rating prompts), the TTS keys TTSID/TTSKEY/TTSSECRECT
 * (TalkState) and FileCache "CACHE_LISTUNINS" (UninstallDialog). The calls are not
 * cancelled with the splash: their answers are for the screens after it. A failed call keeps what
 * was stored.
 */
public class SplashPresenterImpl extends BasePresenterImpl<BaseView> implements SplashPresenter {
    private ApiService service() {
        return new ChapterLoader().getRetrofit(ChapterLoader.READER_HOST).create(ApiService.class);
    }

    @Override
    public void initUser() {
        // The answer carries nothing the app keeps.
        service().register(NetworkUtils.getDeviceId(), LocaleUtils.language)
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<ResponseRegister>() {
                });
    }

    @Override
    public void initConfig() {
        service().getAppInfo(LocaleUtils.language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AppInfoList>() {
                    @Override
                    public void onNext(AppInfoList list) {
                        AppInfoData data = list.data;
                        if (data == null || data.app_info == null) {
                            return;
                        }
                        Prefs prefs = Prefs.getInstance();
                        prefs.editor.putString("AppInfoData", new Gson().toJson(data));
                        AppInfos info = data.app_info;
                        // A key the configuration leaves out is removed, so TalkState's default applies.
                        prefs.editor.putString("TTSID", info.sound_appid);
                        prefs.editor.putString("TTSKEY", info.sound_appkey);
                        prefs.editor.putString("TTSSECRECT", info.sound_secret);
                        prefs.editor.commit();
                    }
                });
    }

    @Override
    public void initData() {
        service().getUninstallList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UnInsRoot>() {
                    @Override
                    public void onNext(UnInsRoot root) {
                        if (root.data != null) {
                            FileCache.getInstance(RootApp.instance).writeObject("CACHE_LISTUNINS", root);
                        }
                    }
                });
    }
}
