/*
 * Holds a snapshot of seven scanner library settings: save reads each one from the library and
 * restore writes them back. save overwrites every field, so the initial values apply only to
 * instances built directly. The trigger-on state and aimer are not part of the snapshot.
 */
package jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool.scan;

import jp.co.galmemex.biz.util.poweruptool.pointmobilepoweruptool.functions.ScannerLibrary;

public class ScanOptionRestorer
{
    public int    triggerKey      = 0;
    public int    outputType      = 0;
    public int    suffix          = 0;
    public int    codeCount       = 2;
    public int    timeoutMs       = 1000;
    public int    delimiter       = 44;
    public int    triggerKeyMode  = 1; // スキャンループ(連続使用用)
    
    public static ScanOptionRestorer save(ScannerLibrary scanner) {
        ScanOptionRestorer inst = new ScanOptionRestorer();

        inst.triggerKey     = scanner.getTriggerKeyEnable();
        inst.outputType     = scanner.getOutputType();
        inst.suffix         = scanner.getSuffix();

        inst.codeCount      = scanner.getNumberOfBarcodes();
        inst.timeoutMs      = scanner.getTriggerKeyTimeout();
        inst.delimiter      = scanner.getDelimiter();
        inst.triggerKeyMode = scanner.getTriggerKeyMode();
        
        return inst;
    }
    
    /**
     * Settings are written in this order: trigger enable, output type and suffix, then barcode
     * count, timeout, delimiter and trigger mode. Return codes from the library are ignored.
     */
    public void restore(ScannerLibrary scanner) {
        scanner.setTriggerKeyEnable(triggerKey);
        scanner.setOutputType(outputType);
        scanner.setSuffix(suffix);
        
        scanner.setNumberOfBarcodes(codeCount);
        scanner.setTriggerKeyTimeout(timeoutMs);
        scanner.setDelimiter(delimiter);
        scanner.setTriggerKeyMode(triggerKeyMode);
    }
}
