package com.galderel.kkw.sdk.base;

/**
 * Base interface for Sm
 *
 * @param <T> presenter
 */
public interface BaseView<T> {

    /**
     * Binds the view to its presenter. T lets each screen name its own presenter type.
     */
    void setPresenter(T presenter);

}
