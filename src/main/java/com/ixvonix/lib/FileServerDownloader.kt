/*
 * Declares a file transporter whose requests pair a socket address with a file request.
 */
package com.ixvonix.lib

import com.tonyodev.fetch2core.server.FileRequest
import java.net.InetSocketAddress

interface FileServerDownloader :
    FileTransporter<TransporterRequestType, FileServerDownloader.TransporterRequest> {

    class TransporterRequest {
        /**
         * Defaults to the wildcard address on port 0 until it is set.
         */
        var inetSocketAddress: InetSocketAddress = InetSocketAddress(0)
        var fileRequest: FileRequest = FileRequest(0)

        /**
         * Equality compares both fields and matches hashCode; the exact class check means a
         * subclass instance is never equal. Both fields are mutable, so changing one after a
         * request is used as a map key breaks lookups.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as TransporterRequest

            if (inetSocketAddress != other.inetSocketAddress) return false
            if (fileRequest != other.fileRequest) return false
            return true
        }

        override fun hashCode(): Int {
            var result = inetSocketAddress.hashCode()
            result = 31 * result + fileRequest.hashCode()
            return result
        }

        override fun toString(): String {
            return "TransporterRequest(inetSocketAddress=$inetSocketAddress, fileRequest=$fileRequest)"
        }
    }
}
