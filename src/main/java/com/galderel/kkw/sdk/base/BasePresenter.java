package com.galderel.kkw.sdk.base;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface BasePresenter {

    /**
     * Single entry point the presenter runs to begin its work. The contract leaves the timing to
     * implementers.
     */
    void start();

}
