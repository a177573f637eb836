package com.cyrifen.blublu.dimvp.mvp;

/**
 * Marker that a screen contract's Presenter interface extends. It names no methods: the screen is
 * injected with the concrete presenter, a BasePresenter, which does the attach/detach work.
 */
public interface IPresenter {
}
