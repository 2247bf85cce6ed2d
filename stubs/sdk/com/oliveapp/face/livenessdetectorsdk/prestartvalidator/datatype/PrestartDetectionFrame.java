// Stand-in for the OliveApp liveness SDK's PrestartDetectionFrame.
package com.oliveapp.face.livenessdetectorsdk.prestartvalidator.datatype;

public class PrestartDetectionFrame {
}
