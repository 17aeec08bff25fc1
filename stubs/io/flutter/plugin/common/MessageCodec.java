// Stand-in for the Flutter engine's message codec type.
package io.flutter.plugin.common;

/**
 * Declares no encode or decode methods, unlike Flutter's codec.
 */
public interface MessageCodec<T> {
}
