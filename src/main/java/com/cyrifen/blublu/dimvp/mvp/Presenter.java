/*
 * Contract for binding one view of type T to a presenter and releasing it.
 */
package com.cyrifen.blublu.dimvp.mvp;

public interface Presenter<T extends BaseView> {

	/**
	 * 绑定一个该Presenter需要关联的View，为了方便，由具体的Presenter来指定该泛型的类
	 * 
	 * @param t
	 *            需要关联的View，为了方便，由具体的Presenter来指定该泛型的类
	 */
	void attachView(T t);

	/**
	 * 关闭该Presenter
	 */
	void detachView();
}
