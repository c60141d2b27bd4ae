/*
 * Receives the type-book presenter's results: book pages, candidate types, and separate error and
 * loading states.
 */
package app.typebook;

import com.lanvitro.noenemy.network.bean.TypeBookRoot;
import com.lanvitro.noenemy.network.bean.TypeData;

import mvp.BaseView;

public interface TypeBookView extends BaseView {
	void showRefreshError();

	void showError();

	void showBooks(TypeBookRoot bookRoot, boolean reset);

	void showTypes(TypeData candidateTypes);

	void showTypesError();

	void hideLoading();
}
