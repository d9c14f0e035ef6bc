/*
 * Encodes bitmaps into an MP4 file with MediaCodec's AVC encoder and MediaMuxer. The calls go
 * start, then addFrame once per frame, then finish, then release. addFrame converts each bitmap to
 * YUV 4:2:0 bytes, queues it with a timestamp taken from its frame index, and drains the finished
 * output into the muxer. The muxer track is added and started only when the codec reports its
 * output format.
 */
package com.ixvonix.lib

import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer

/** Writes bitmaps as frames of an H.264 MP4 file, 512 px wide, 30 frames a second. */
class VideoEncoder {
    private var codec: MediaCodec? = null
    private var muxer: MediaMuxer? = null
    private var track = -1
    private var frameCount = 0L
    private var width = 512
    private var height = 512
    private val info = MediaCodec.BufferInfo()

    /** Opens the output file; ratio is height over width. */
    fun start(path: String, ratio: Float) {
        // Height is rounded up to a multiple of 16, the H.264 macroblock size: a ratio of 1.3
        // gives 665, which becomes 672.
        height = ((width * ratio).toInt() + 15) / 16 * 16
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height)
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)
        format.setInteger(MediaFormat.KEY_BIT_RATE, 2_000_000)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30)
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
        codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC).apply {
            configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            start()
        }
        muxer = MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
    }

    /** Scales the bitmap to the frame size and queues it as the next frame. */
    fun addFrame(bitmap: Bitmap) {
        val codec = codec ?: return
        // Waits up to 10 ms for an input buffer. If none is free, the bitmap is dropped and
        // frameCount does not advance.
        val index = codec.dequeueInputBuffer(10_000L)
        if (index >= 0) {
            val yuv = toYuv420(Bitmap.createScaledBitmap(bitmap, width, height, true))
            codec.getInputBuffer(index)?.apply { clear(); put(yuv) }
            // Timestamps are in microseconds from the frame index: frame 3 is at 100,000 µs.
            codec.queueInputBuffer(index, 0, yuv.size, frameCount++ * 1_000_000L / 30, 0)
        }
        drain(false)
    }

    /** Ends the stream; with wait the remaining frames are written before it returns. */
    fun finish(wait: Boolean) {
        val codec = codec ?: return
        var index = codec.dequeueInputBuffer(10_000L)
        // With wait, output is drained until an input buffer frees up for the end-of-stream
        // marker. Without wait, a busy encoder gets no marker.
        while (wait && index < 0) {
            drain(false)
            index = codec.dequeueInputBuffer(10_000L)
        }
        if (index >= 0) {
            codec.queueInputBuffer(index, 0, 0, frameCount * 1_000_000L / 30, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
        }
        // With wait, drain loops until the end-of-stream buffer comes out, so every queued frame
        // reaches the file.
        drain(wait)
    }

    fun release() {
        try {
            codec?.stop()
        } catch (ignored: Exception) {
        }
        try {
            codec?.release()
        } catch (ignored: Exception) {
        }
        try {
            // The muxer starts at the same moment track is set, and stopping a muxer that never
            // started throws.
            if (track >= 0) muxer?.stop()
        } catch (ignored: Exception) {
        }
        try {
            muxer?.release()
        } catch (ignored: Exception) {
        }
        codec = null
        muxer = null
        track = -1
    }

    private fun drain(untilEnd: Boolean) {
        val codec = codec ?: return
        val muxer = muxer ?: return
        while (true) {
            val index = codec.dequeueOutputBuffer(info, 10_000L)
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                track = muxer.addTrack(codec.outputFormat)
                muxer.start()
            } else if (index >= 0) {
                val data = codec.getOutputBuffer(index)
                // Codec-config buffers are skipped because the muxer gets that data from the
                // output format, and empty buffers are skipped too.
                if (data != null && track >= 0 && info.size > 0 && info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0) {
                    muxer.writeSampleData(track, data, info)
                }
                codec.releaseOutputBuffer(index, false)
                if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
            } else if (!untilEnd) {
                return
            }
        }
    }

    private fun toYuv420(bitmap: Bitmap): ByteArray {
        val argb = IntArray(width * height)
        bitmap.getPixels(argb, 0, width, 0, 0, width, height)
        val yuv = ByteArray(width * height * 3 / 2)
        // Chroma follows the full Y plane as interleaved U and V pairs. A 512×512 frame gives
        // 262,144 Y bytes, then 131,072 chroma bytes.
        var uv = width * height
        for (j in 0 until height) for (i in 0 until width) {
            val c = argb[j * width + i]
            val r = c shr 16 and 0xff
            val g = c shr 8 and 0xff
            val b = c and 0xff
            // This is BT.601 integer luma: white (255,255,255) maps to 235, and black maps to 16.
            yuv[j * width + i] = (((66 * r + 129 * g + 25 * b + 128) shr 8) + 16).toByte()
            // Chroma is sampled from the top-left pixel of each 2×2 block, not averaged.
            if (j % 2 == 0 && i % 2 == 0) {
                yuv[uv++] = (((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128).toByte()
                yuv[uv++] = (((112 * r - 94 * g - 18 * b + 128) shr 8) + 128).toByte()
            }
        }
        return yuv
    }
}
