/*
 * Thin wrapper that forwards page changes to the PageShowView it was built with.
 */
package com.fentalix.screensaver.view.content.view;

public class PageShowController {
	final PageShowView pageView;
	PageShowController(PageShowView pageView) {
		this.pageView = pageView;
	}
	
	public void goToPage(int pageIndex) {
		pageView.changePage(pageIndex);
	}
}
