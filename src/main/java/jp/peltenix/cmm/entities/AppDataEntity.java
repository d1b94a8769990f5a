/*
 * Both selectors stay 0 unless app data assigns them.
 */
package jp.peltenix.cmm.entities;

/** The app data that APP_DATA_URL answers: which banner and icon ads to use. */
public class AppDataEntity {
	public int adId = 0;
	public int adIconId = 0;
}
