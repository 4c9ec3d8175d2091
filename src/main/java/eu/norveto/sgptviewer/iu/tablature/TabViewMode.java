/*
 * Declares three enum constants, PLAYBAR, WORKBAR and SCROLLBAR, as the tab view modes.
 */
package eu.norveto.sgptviewer.iu.tablature;

public enum TabViewMode {
	
	PLAYBAR,
	WORKBAR,
	SCROLLBAR;
}
