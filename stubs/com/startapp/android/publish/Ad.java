// Stand-in for the StartApp ad SDK, which serves no ad here.
package com.startapp.android.publish;

public class Ad {
}
