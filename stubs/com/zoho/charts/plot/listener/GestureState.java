/* Stand-in for the chart library com.zoho.charts (a renderer no registry serves): only the members the app calls. */
package com.zoho.charts.plot.listener;

/** Phase of a gesture. */
public enum GestureState { BEGIN, CHANGED, END }
