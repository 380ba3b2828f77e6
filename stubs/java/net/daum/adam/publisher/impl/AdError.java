// Stand-in for the Adam ad SDK's error type (the SDK is not part of this project).
package net.daum.adam.publisher.impl;

public class AdError {
}
