// Stand-in for TakePhoto 4.1 org.devio (not served): compression settings (kept; the stand-in does not compress).
package org.devio.takephoto.compress

class CompressConfig private constructor(val maxSize: Int, val maxPixel: Int, val enableReserveRaw: Boolean) {
    class Builder {
        private var maxSize = 100 * 1024
        private var maxPixel = 1200
        private var reserveRaw = true
        fun setMaxSize(maxSize: Int) = apply { this.maxSize = maxSize }
        fun setMaxPixel(maxPixel: Int) = apply { this.maxPixel = maxPixel }
        fun enableReserveRaw(reserveRaw: Boolean) = apply { this.reserveRaw = reserveRaw }
        fun create() = CompressConfig(maxSize, maxPixel, reserveRaw)
    }
}
