package com.raldato.invest.model;

import java.util.Observable;

/**
 * Hands decoded quote data to every registered observer.
 */
public class DataObservable extends Observable {
}
