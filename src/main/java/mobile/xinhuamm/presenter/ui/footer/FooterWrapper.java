/*
 * Contract between the footer view and FooterPresenter: the presenter pushes the loaded
 * configuration and show or hide requests to the view, which gets its presenter through
 * setPresenter.
 */
package mobile.xinhuamm.presenter.ui.footer;

import mobile.xinhuamm.model.ui.FooterResult;

public interface FooterWrapper {

    interface ViewModel {
        void selectTab(int index);

        void showFooter();

        void hideFooter();

        void initFooter(FooterResult footerResult, boolean failed);

        void handleExitApp();

        void showErrorTips(String tips);

        void setPresenter(Presenter presenter);
    }

    interface Presenter {
        void start();

        void exitApp();

        void showFooter();

        void hideFooter();
    }
}
