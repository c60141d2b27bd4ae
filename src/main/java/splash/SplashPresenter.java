package splash;

import mvp.BasePresenter;

/**
 * First-start set-up of the splash: registers this install and fetches the app's configuration.
 */
public interface SplashPresenter extends BasePresenter {
    /** Registers this install's id with the server. */
    void initUser();

    /** Fetches the app configuration: the version advertised (update prompt) and the TTS keys. */
    void initConfig();

    /** Fetches the list of apps the uninstall prompt asks about. */
    void initData();
}
