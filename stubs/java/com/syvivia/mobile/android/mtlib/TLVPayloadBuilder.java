// Stand-in for the card reader library's com.syvivia.mobile.android.mtlib.TLVPayloadBuilder
// (a card reader device driver, not served): the masked tracks as hex TLV, tags 01 to 03,
// a one-byte length each.
package com.syvivia.mobile.android.mtlib;

import java.nio.charset.StandardCharsets;

final class TLVPayloadBuilder {

	private TLVPayloadBuilder() {
	}

	static String build(IMTCardData data) {
		String[] tracks = {data.getTrack1Masked(), data.getTrack2Masked(), data.getTrack3Masked()};
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < tracks.length; i++) {
			byte[] value = tracks[i].getBytes(StandardCharsets.US_ASCII);
			if (value.length > 0) {
				out.append(String.format("%02X%02X", i + 1, value.length));
				out.append(MTParser.getHexString(value));
			}
		}
		return out.toString();
	}
}
