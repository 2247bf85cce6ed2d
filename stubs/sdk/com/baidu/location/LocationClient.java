// Stand-in for the Baidu location SDK's LocationClient (only held as a field by the project).
package com.baidu.location;

public class LocationClient {
}
