/*
 * Lets a handler be written against the framework's PtrFrameLayout. The library-facing methods are
 * default methods that cast the library frame and forward to the abstract overloads, so that cast
 * needs the calling frame to be the framework subclass.
 */
package mobile.xinhuamm.uibase.control.ptr;

import android.view.View;

/**
 * ultra-ptr's refresh handler, called with the framework's {@link PtrFrameLayout}.
 */
public interface PtrHandler extends in.srain.cube.views.ptr.PtrHandler {

    void onRefreshBegin(PtrFrameLayout frame);

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    @Override
    default void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
        onRefreshBegin((PtrFrameLayout) frame);
    }

    @Override
    default boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
        return checkCanDoRefresh((PtrFrameLayout) frame, content, header);
    }
}
