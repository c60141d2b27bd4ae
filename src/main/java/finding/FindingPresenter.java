package finding;

import mvp.BasePresenter;

/**
 * Search: the hot words per gender, suggestions while typing, and the search itself.
 */
public interface FindingPresenter extends BasePresenter {
    /**
     * gender: 0 male, 1 female.
     */
    void loadHotWords(int gender);

    void loadThinkingWords(String keyword);

    void search(String keyword);
}
