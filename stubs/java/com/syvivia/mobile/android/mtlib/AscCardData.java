// Stand-in for the card reader library's com.syvivia.mobile.android.mtlib.AscCardData
// (a card reader device driver, not served): card data of the ASCII format, read here with the
// same layout as CardDataBuffer.
package com.syvivia.mobile.android.mtlib;

class AscCardData extends CardDataBuffer {
}
