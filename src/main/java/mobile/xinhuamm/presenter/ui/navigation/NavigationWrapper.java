/*
 * Contract between the channel bar view and NavigationPresenter. The presenter reports loaded
 * channels, the title and the editor state through ViewModel, and handleSubscribeNavigation gets
 * the position the moved item had in its old list.
 */
package mobile.xinhuamm.presenter.ui.navigation;

import java.util.List;

import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;

public interface NavigationWrapper {

    interface ViewModel {
        void handleNavigatorResult(List<NavigationItemWrapper> subscribed);

        void showNavigatorEditor(int index);

        void handleSubscribeNavigation(int position);

        void closeNavigatorEditor();

        void handleTitleBar(String title);

        void setPresenter(Presenter presenter);

        void showErrorTips(String errorMessage);
    }

    interface Presenter {
        void start();

        void showFooterBar();

        void hideFooterBar();

        void showNavigatorEditor(int index);

        void subscribeNavigation(int position, boolean subscribe);

        void setupSubscribeNavigationRanking();
    }
}
