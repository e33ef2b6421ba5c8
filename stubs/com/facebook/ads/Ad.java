// Stand-in for the Meta Audience Network SDK, which no registry here serves: an ad.
package com.facebook.ads;

public interface Ad {
}
