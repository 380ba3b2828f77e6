// Stand-in for the AdMob SDK's ad request (the SDK is not part of this project).
package com.google.ads;

public class AdRequest {
}
