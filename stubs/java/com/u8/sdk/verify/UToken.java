// Stand-in for the U8 SDK (a sign-in and billing service that no registry serves): a plain type.
package com.u8.sdk.verify;

public class UToken {
}
