// Stand-in for the Unity Ads SDK, which no registry here serves: no options are used.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
