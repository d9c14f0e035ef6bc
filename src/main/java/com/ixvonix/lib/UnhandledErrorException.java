package com.ixvonix.lib;

/** An onError that no subscriber handles. */
public final class UnhandledErrorException extends RuntimeException {
}
