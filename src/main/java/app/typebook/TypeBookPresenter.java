/*
 * Declares paged book loading, candidate-type loading and an in-progress check for the type-book
 * screen.
 */
package app.typebook;

import mvp.BasePresenter;

public interface TypeBookPresenter extends BasePresenter {
	void loadBooks(int sex, String sort, String cateName, String subCate, int offset, int pageSize, boolean force);
	void loadCandidateTypes();

	boolean isLoading();

}
