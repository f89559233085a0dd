// Stand-in for the AppDriver ad SDK's ADAServiceOption (net.jalnedor.appdriver.sdk), which can't be had here:
// ADAService's setup overloads take it; nothing reads any option.
package net.jalnedor.appdriver.sdk;

public class ADAServiceOption {
}
