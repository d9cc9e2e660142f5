// Stand-in for the card reader library's com.syvivia.mobile.android.mtlib.IMTCardData
// (a card reader device driver, not served): the fields of one swipe.
package com.syvivia.mobile.android.mtlib;

public interface IMTCardData {
	byte[] getData();
	void clearBuffers();
	String getMaskedTracks();
	String getTrack1();
	String getTrack2();
	String getTrack3();
	String getTrack1Masked();
	String getTrack2Masked();
	String getTrack3Masked();
	String getMagnePrint();
	String getMagnePrintStatus();
	String getDeviceSerial();
	String getSessionID();
	String getKSN();
	String getDeviceName();
	long getBatteryLevel();
	long getSwipeCount();
	String getCapMagnePrint();
	String getCapMagnePrintEncryption();
	String getCapMagneSafe20Encryption();
	String getCapMagStripeEncryption();
	String getCapMSR();
	String getCapTracks();
	long getCardDataCRC();
	String getCardExpDate();
	String getCardIIN();
	String getCardLast4();
	String getCardName();
	int getCardPANLength();
	String getCardServiceCode();
	String getCardStatus();
	int getDataFieldCount();
	String getHashCode();
	String getDeviceConfig(String configType);
	String getEncryptionStatus();
	String getFirmware();
	String getSyviViaDeviceSerial();
	String getResponseType();
	String getTagValue(String tag, String data);
	String getTLVVersion();
	String getTrackDecodeStatus();
	String getTLVPayload();
}
