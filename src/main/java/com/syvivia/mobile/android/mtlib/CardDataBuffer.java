/*
 * Collects the byte chunks of one card-swipe record into a single growing array, then decodes
 * fields from fixed byte offsets in that array on each getter call, with nothing cached. Callers
 * append chunks with setData or handleData, poll isDataReady against the threshold set by
 * setDataThreshold, read fields, then clearData before the next record. Track, MagnePrint and
 * masked-track fields use a length byte followed by data, while status, serial, KSN and session ID
 * are fixed-width slices. Card details such as PAN, name, expiry and service code are parsed from
 * the masked track text, and many other getters return fixed empty or not-available values.
 */
package com.syvivia.mobile.android.mtlib;

class CardDataBuffer implements	IMTCardData, 
								IMTCardDataHandler {

	/**
	 * Offsets index into the assembled record; the three raw track slots are 112 bytes apart (7,
	 * 119, 231), and the masked track slots likewise (508, 620, 732).
	 */
	private static int trackDecodeStatusOffset 	= 0;

	// reservedOffset(s) are not used
	private static int reservedOffset1 			= 1;
	private static int reservedOffset2 			= 2;		

	private static int track1LengthOffset 		= 3;	
	private static int track2LengthOffset 		= 4;	
	private static int track3LengthOffset 		= 5;		
	private static int reservedOffset3 			= 6;		

	private static int track1DataStart 			= 7;
	private static int track2DataStart 			= 7	+112;
	private static int track3DataStart 			= 7	+224;

	private static int cardStatusOffset 		= 7	+336;
	private static int magnePrintStatusOffset 	= 7	+337;		
	private static int magnePrintLengthOffset 	= 7	+341;		
	private static int magnePrintDataStart 		= 7	+342;

	/**
	 * Despite the name, getDeviceSerial reads 15 bytes starting at this offset (477), not after a
	 * length byte.
	 */
	private static int deviceSerialLengthOffset = 7	+470;

	private static int encryptionStatusOffset 		= 7	+486;
	private static int ksnLengthOffset 				= 7	+488;

	private static int track1MaskedLengthOffset		= 7	+498;
	private static int track2MaskedLengthOffset		= 7	+499;
	private static int track3MaskedLengthOffset		= 7	+500;

	private static int track1MaskedDataStart		= 7	+501;
	private static int track2MaskedDataStart		= 7	+613;
	private static int track3MaskedDataStart		= 7	+725;

	private static int sessionIdLengthOffset 		= 7	+837;

	// reservedOffset(s) are not used
	private static int reservedOffset4 	= 7+845;
	private static int reservedOffset5 	= 7+846;
	private static int reservedOffset6 	= 7+847;
	private static int reservedOffset7 	= 7+848;
	private static int reservedOffset8 	= 7+849;
	private static int reservedOffset9 	= 7+852;
	private static int reservedOffset10 = 7+860;
	private static int reservedOffset11 = 7+880;
	private static int reservedOffset12 = 7+881;
	private static int reservedOffset13 = 7+913;

	private static int batteryLevelOffset 		= 7 + 923;

	private static int magnePrintStatusLength	= 4;
	private static int deviceSerialLength 		= 15;
	private static int sessionIdLength 			= 8;
	private static int ksnLength 				= 10;	

	/**
	 * Null until the first chunk arrives and after clearData; getters that read buffer.length
	 * expect it to be set.
	 */
	private byte[] buffer;	
	private int dataThreshold;
	private String configuration;

	public CardDataBuffer(){
		clearData();
	}
		
	@Override
	public void clearData() {
		buffer = null;
	}	

	@Override
	public void setConfiguration(String configuration){
		this.configuration = configuration;
	}
	
	@Override
	public void setDataThreshold(int nBytes) {
		this.dataThreshold = nBytes;		
	}

	@Override
	public boolean isDataReady() {
		// With the default threshold of 0, any assigned buffer, even an empty array, counts as
		// ready.
		return buffer != null && buffer.length >= dataThreshold;
	}

	@Override
	public void setData(byte[] data) {
		final byte[] bs;
		byte[] completeData;

		// The first chunk is kept as the buffer itself; later chunks are appended, e.g. a 300-byte
		// buffer plus a 200-byte chunk gives a new 500-byte array.
		bs = buffer;
		if (buffer == null) {			
			buffer = data;
		}
		else {
			completeData = new byte[buffer.length + data.length];
			System.arraycopy(buffer, 0, completeData, 0, buffer.length);
			System.arraycopy(data, 0, completeData, buffer.length, data.length);
			buffer = completeData;
		}
	}

    @Override
    public void handleData(byte[] data) {
        setData(data);
    }

	@Override
	public byte[] getData() {
		return buffer;
	}

	@Override
	public void clearBuffers() {
		clearData();
	}

	// Helpers to extract bytes or strings in different forms
	protected byte[] extractLengthPrefixedBytes(int offsetLength, int offsetStart) {
		byte[] resultArray = null;		
		int lenData = 0;

		if (buffer.length > offsetLength) {
			lenData = buffer[offsetLength];
		}

		// For track 1, a length byte of 40 at offset 3 needs the buffer to hold at least 7 + 40 =
		// 47 bytes.
		if (lenData > 0 && offsetStart >= 0 && offsetStart + lenData <= buffer.length) {
			resultArray = new byte[lenData];
			System.arraycopy(buffer, offsetStart, resultArray, 0, lenData);
		}

		return resultArray;
	}

	/**
	 * Returns "" rather than null when no bytes are available, so callers can concatenate or test
	 * length safely.
	 */
	protected String extractLengthPrefixedHex(int offsetLength, int offsetStart) {
		String result = "";
		byte[] resultArray = this.extractLengthPrefixedBytes(offsetLength, offsetStart);

		if (resultArray != null && resultArray.length > 0) {
			result = MTParser.getHexString(resultArray);			
		}

		return result;
	}

	protected String extractLengthPrefixedText(int offsetLength, int offsetStart) {
		String result = "";
		byte[] resultArray = this.extractLengthPrefixedBytes(offsetLength, offsetStart);

		if (resultArray != null && resultArray.length > 0) {

			result = MTParser.getTextString(resultArray, 0);			
		}

		return result;
	}

	/**
	 * Unlike the length-prefixed helpers, the caller supplies the width, so nothing in the record
	 * decides how many bytes are read.
	 */
	protected byte[] extractFixedBytes(int offsetStart, int lenData) {
		byte[] resultArray = null;		

		if (lenData > 0) {
			// The buffer must hold at least offset + length bytes. A field ending exactly at
			// the last byte is returned. For example, KSN at 495 with length 10 needs at least 505
			// bytes.
			if (buffer.length >= offsetStart + lenData) {
				resultArray = new byte[lenData];
				System.arraycopy(buffer, offsetStart, resultArray, 0, lenData);
			}
		}

		return resultArray;
	}

	protected String extractFixedHex(int offsetStart, int lenData) {
		String result = "";
		byte[] resultArray = this.extractFixedBytes(offsetStart, lenData);

		if (resultArray != null && resultArray.length > 0) {
			result = MTParser.getHexString(resultArray);			
		}

		return result;
	}

	protected String extractFixedText(int offsetStart, int lenData) {
		String result = "";
		byte[] resultArray = this.extractFixedBytes(offsetStart, lenData);

		if (resultArray != null && resultArray.length > 0) {
			result = MTParser.getTextString(resultArray, 0);			
		}

		return result;
	}

	@Override
	public String getMaskedTracks() {
		// Each masked track contributes "" when absent, so the result is just the tracks that are
		// present, joined with no separator.
		return (getTrack1Masked() + getTrack2Masked() + getTrack3Masked());
	}

	@Override
	public String getTrack1() {		
		// A buffer longer than 505 bytes is treated as the long layout and read as hex from offset
		// 7; shorter buffers are read as text from the same start.
		return (buffer.length > track1MaskedLengthOffset ? 
				this.extractLengthPrefixedHex(track1LengthOffset, track1DataStart) : 
				this.extractLengthPrefixedText(track1LengthOffset, track1DataStart)
		       );
	}

	@Override
	public String getTrack2() {		
		// In the short layout the text is read from 117, two bytes before the long layout's 119.
		return (buffer.length > track2MaskedLengthOffset ? 
				this.extractLengthPrefixedHex(track2LengthOffset, track2DataStart) : 
				this.extractLengthPrefixedText(track2LengthOffset, track2DataStart - 2)
			   );
	}

	@Override
	public String getTrack3() {
		// In the short layout the text is read from 227, four bytes before the long layout's 231.
		return (buffer.length > track3MaskedLengthOffset ? 
				this.extractLengthPrefixedHex(track3LengthOffset, track3DataStart) :
				this.extractLengthPrefixedText(track3LengthOffset, track3DataStart - 4)
			   );
	}

	@Override
	public String getTrack1Masked() {
		return this.extractLengthPrefixedText(track1MaskedLengthOffset, track1MaskedDataStart);
	}

	@Override
	public String getTrack2Masked() {
		return this.extractLengthPrefixedText(track2MaskedLengthOffset, track2MaskedDataStart);
	}

	@Override
	public String getTrack3Masked() {
		return this.extractLengthPrefixedText(track3MaskedLengthOffset, track3MaskedDataStart);
	}

	@Override
	public String getMagnePrint() {
		return this.extractLengthPrefixedHex(magnePrintLengthOffset, magnePrintDataStart);
	}

	@Override
	public String getMagnePrintStatus() {
		return this.extractFixedHex(magnePrintStatusOffset, magnePrintStatusLength);
	}

	@Override
	public String getDeviceSerial() {
		// Text conversion is delegated to MTParser.getTextString, starting at index 0 of the
		// 15-byte slice.
		return this.extractFixedText(deviceSerialLengthOffset, deviceSerialLength);
	}

	@Override
	public String getSessionID() {
		return this.extractFixedHex(sessionIdLengthOffset, sessionIdLength);
	}

	@Override
	public String getKSN() {
		return this.extractFixedHex(ksnLengthOffset, ksnLength);
	}

	@Override
	public String getDeviceName() {
		return "";
	}

	@Override
	public long getBatteryLevel() {
		try {
			int offset = batteryLevelOffset;
            // The index is checked against the length, so a record shorter than 931 bytes gives
            // BATTERY_LEVEL_NA instead of throwing.
            if (this.buffer != null && offset < this.buffer.length) {
                byte level = this.buffer[offset];
                // The byte is sign-extended, so a stored 0xFF comes back as -1.
                return level;
            }
		}
		catch (Exception e){
		}
		return MTDeviceConstants.BATTERY_LEVEL_NA;
	}

	@Override
	public long getSwipeCount() {
		return MTDeviceConstants.SWIPE_COUNT_NA;
	}

	@Override
	public String getCapMagnePrint() {
		return "";
	}

	@Override
	public String getCapMagnePrintEncryption() {
		return "";
	}

	@Override
	public String getCapMagneSafe20Encryption() {
		return "";
	}

	@Override
	public String getCapMagStripeEncryption() {
		return "";
	}

	@Override
	public String getCapMSR() {
		return "";
	}

	@Override
	public String getCapTracks() {
		return "";
	}

	@Override
	public long getCardDataCRC() {		
		return 0;
	}

	@Override
	public String getCardExpDate() {
		String result = "";
		String strAdditionalInfo = this.extractAdditionalInfo();

		// The additional info is normally 7 characters, e.g. "2512101" gives expiry "2512" here
		// and service code "101" in getCardServiceCode. Anything of 6 or fewer characters gives
		// "".
		if (strAdditionalInfo.length() > 6){
			result = strAdditionalInfo.substring(0, 4);		
		}

		return result;
	}

	@Override
	public String getCardIIN() {
		String result = "";		
		String strPAN = extractPan();

		// The IIN is the first six PAN characters, e.g. "411111" from "4111111111111111".
		if (strPAN.length() >= 6){
			result = strPAN.substring(0, 6);		
		}

		return result;
	}

	@Override
	public String getCardLast4() {
		String result = "";		
		String strPAN = extractPan();

		if (strPAN.length() >= 4){
			result = strPAN.substring(strPAN.length() - 4);		
		}

		return result;
	}

	@Override
	public String getCardName() {
		return this.parseNameFromTrack1();
	}

	@Override
	public int getCardPANLength() {
		int result = 0;		
		String strPAN = extractPan();

		// PANs shorter than three characters are reported as length 0.
		if (strPAN.length() >= 3){
			result = strPAN.length();		
		}

		return result;
	}

	@Override
	public String getCardServiceCode() {
		String result = "";
		String strAdditionalInfo = this.extractAdditionalInfo();

		if (strAdditionalInfo.length() > 6){
			// Takes everything after the first four characters, so a 7-character string leaves 3.
			result = strAdditionalInfo.substring(4);		
		}

		return result;
	}

	@Override
	public String getCardStatus() {
		return this.extractFixedHex(cardStatusOffset, 1);
	}

	@Override
	public int getDataFieldCount() {
		return 0;
	}

	@Override
	public String getHashCode() {
		return "";
	}

	@Override
	public String getDeviceConfig(String configType) {
		return "";
	}

	@Override
	public String getEncryptionStatus() {
		return this.extractFixedHex(encryptionStatusOffset, 2);
	}

	@Override
	public String getFirmware() {
		return "";
	}

	@Override
	public String getSyviViaDeviceSerial() {
		return "";
	}

	@Override
	public String getResponseType() {
		return "";
	}

	@Override
	public String getTagValue(String tag, String data) {
		return "";
	}

	@Override
	public String getTLVVersion() {
		return "";
	}

	@Override
	public String getTrackDecodeStatus() {
		// Covers bytes 0 to 2, so the two bytes after the decode-status byte are included in the
		// hex string.
		return this.extractFixedHex(trackDecodeStatusOffset, 3);	
	}

	/**
	 * Track 2 is preferred. Track 1 is tried only when track 2 yields nothing but whitespace.
	 */
	private String extractPan(){
		String result = "";

		result = parsePanFromTrack2();
		if (result.trim().length() == 0){
			result = parsePanFromTrack1();
		}

		return result;
	}

	private String parseNameFromTrack1(){
		String result = "";
		try{
			String maskedTrack1 = getTrack1Masked();

			if (maskedTrack1.length() > 0){
				// The name is the text between the first and second '^'. With a single '^' the
				// result stays "".
				int iNameStart = maskedTrack1.indexOf("^");
				int iNameEnd = -1;

				if (iNameStart != -1){
					iNameEnd = maskedTrack1.indexOf("^", iNameStart + 1);				
				}

				if (iNameStart != -1 && iNameEnd != -1){
					result = maskedTrack1.substring(iNameStart + 1, iNameEnd);
				}
			}
		}
		catch (Exception e) {}

		return result;
	}

	private String parsePanFromTrack1(){
		String result = "";
		try{
			String maskedTrack1 = getTrack1Masked();

			if (maskedTrack1.length() > 0){
				int iPANStart = maskedTrack1.indexOf("%");
				int iPANEnd = maskedTrack1.indexOf("^");

				if (iPANStart != -1 && iPANEnd != -1){
					// Skips '%' and the following character, e.g. "%B4111^..." gives "4111". If
					// '^' comes too early, substring throws and the catch leaves "".
					result = maskedTrack1.substring(iPANStart + 2, iPANEnd);		
				}
			}
		}
		catch (Exception e) {}

		return result;
	}

	private String parsePanFromTrack2(){
		String result = "";
		try{
			String maskedTrack2 = getTrack2Masked();

			if (maskedTrack2.length() > 0){
				int iPANStart = maskedTrack2.indexOf(";");
				int iPANEnd   = maskedTrack2.indexOf("=");

				if (iPANStart != -1 && iPANEnd != -1){
					// The PAN runs from just after ';' up to the first '='. If '=' comes before
					// ';', substring throws and "" is kept.
					result = maskedTrack2.substring(iPANStart + 1, iPANEnd);		
				}
			}
		}
		catch (Exception e) {}

		return result;
	}

	/**
	 * Same track 2 first, track 1 fallback order as extractPan, so expiry and service code come
	 * from the same track as the PAN when both tracks are readable.
	 */
	private String extractAdditionalInfo(){
		String result = "";	

		result = this.parseExpiryFromTrack2();
		if (result.trim().length() == 0){
			result = this.parseExpiryFromTrack1();
		}

		return result;
	}

	private String parseExpiryFromTrack1(){
		String result = "";

		try{
			String maskedTrack1 = getTrack1Masked();

			if (maskedTrack1.length() > 0){
				// The third '^'-separated field must be longer than 7 characters; only its first 7
				// are kept, matching the 7 characters taken from track 2.
				String[] track1Array = maskedTrack1.split("\\^");;

				if (track1Array != null && track1Array.length > 2){
					if (track1Array[2].length() > 7){
						result = track1Array[2].substring(0, 7);		
					}				
				}
			}
		}		
		catch (Exception e) {		
		}

		return result;
	}
	
	private String parseExpiryFromTrack2(){
		String result = "";
		try{
			String maskedTrack2 = getTrack2Masked();

			if (maskedTrack2.length() > 0){
				int start = maskedTrack2.indexOf("=");

				if (start != -1) {
					// Needs at least 7 characters after '='. Otherwise substring throws before the
					// assignment, and result stays "".
					result = maskedTrack2.substring(start + 1, start + 8);
				}
			}
		}		

		catch (Exception e){
			// Nothing
		}

		return result;
	}

	@Override
	public String getTLVPayload() {
		// Passes this whole instance, so the payload is built from the current contents of the
		// buffer.
		return TLVPayloadBuilder.build(this);
	}
}
