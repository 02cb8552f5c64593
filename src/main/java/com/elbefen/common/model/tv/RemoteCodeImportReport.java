/*
 * Collects the outcome of an import run: an error text plus three sets of counters, one each for
 * manufacturers, TV models and set-top boxes. The constructor creates all three sub-reports up
 * front, so an importer can call the increase methods on them straight away. Each sub-report
 * counts new, updated, unsupported and conflicting entries and keeps a list of duplicate device
 * names.
 */
package com.elbefen.common.model.tv;

import com.elbefen.common.annotations.Secret;

import java.util.ArrayList;
import java.util.List;

@Secret
public class RemoteCodeImportReport {

    /**
     * The failure is kept as plain text rather than as an exception object.
     */
    private String exception;

    private RemoteCodeSubReport manufacturerReport;

    private RemoteCodeSubReport tvModelImportReport;
    private RemoteCodeSubReport setTopBoxImportReport;

    /**
     * Sub-reports must be created through a report instance, as here, because RemoteCodeSubReport
     * is an inner class and needs an enclosing instance.
     */
    public RemoteCodeImportReport() {
        manufacturerReport = new RemoteCodeSubReport();
        tvModelImportReport = new RemoteCodeSubReport();
        setTopBoxImportReport = new RemoteCodeSubReport();
    }

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public RemoteCodeSubReport getTvModelImportReport() {
        return tvModelImportReport;
    }

    public void setTvModelImportReport(RemoteCodeSubReport tvModelImportReport) {
        this.tvModelImportReport = tvModelImportReport;
    }

    public RemoteCodeSubReport getSetTopBoxImportReport() {
        return setTopBoxImportReport;
    }

    public void setSetTopBoxImportReport(RemoteCodeSubReport setTopBoxImportReport) {
        this.setTopBoxImportReport = setTopBoxImportReport;
    }

    public RemoteCodeSubReport getManufacturerReport() {
        return manufacturerReport;
    }

    public void setManufacturerReport(RemoteCodeSubReport manufacturerReport) {
        this.manufacturerReport = manufacturerReport;
    }

    /**
     * Non-static, so each sub-report keeps a reference to the report that created it; outside this
     * class one is made with report.new RemoteCodeSubReport().
     */
    public class RemoteCodeSubReport {

        private int newCount = 0;
        private int updatedCount = 0;
        /**
         * totalCount has no increase method, only a setter, so it stays 0 unless set explicitly
         * and is not kept equal to the sum of the other counters.
         */
        private int totalCount = 0;

        private int notSupportedCount = 0;

        private int missingRemoteCodeConflictCount = 0;
        private int duplicateRemoteCodeConflictCount = 0;
        
        /**
         * Starts as an empty list and is returned as is, so callers add names directly through the
         * getter; the list does not prevent the same name appearing twice.
         */
        private List<String> duplicateDeviceNames = new ArrayList<String>();

        public void increaseNotSupportedCount() {
            notSupportedCount++;
        }

        public void increaseNewCount() {
            newCount++;
        }

        public void increaseUpdatedCount() {
            updatedCount++;
        }

        public void increaseDuplicateRemoteCodeConflictCount() {
            duplicateRemoteCodeConflictCount++;
        }

        public void increaseMissingRemoteCodeConflictCount() {
            missingRemoteCodeConflictCount++;
        }

        public int getNewCount() {
            return newCount;
        }

        public void setNewCount(int newCount) {
            this.newCount = newCount;
        }

        public int getUpdatedCount() {
            return updatedCount;
        }

        public void setUpdatedCount(int updatedCount) {
            this.updatedCount = updatedCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getDuplicateRemoteCodeConflictCount() {
            return duplicateRemoteCodeConflictCount;
        }

        public void setDuplicateRemoteCodeConflictCount(int duplicateRemoteCodeConflictCount) {
            this.duplicateRemoteCodeConflictCount = duplicateRemoteCodeConflictCount;
        }

        public int getNotSupportedCount() {
            return notSupportedCount;
        }

        public void setNotSupportedCount(int notSupportedCount) {
            this.notSupportedCount = notSupportedCount;
        }

        public int getMissingRemoteCodeConflictCount() {
            return missingRemoteCodeConflictCount;
        }

        public void setMissingRemoteCodeConflictCount(int missingRemoteCodeConflictCount) {
            this.missingRemoteCodeConflictCount = missingRemoteCodeConflictCount;
        }

        public List<String> getDuplicateDeviceNames() {
            return duplicateDeviceNames;
        }

        public void setDuplicateDeviceNames(List<String> duplicateDeviceNames) {
            this.duplicateDeviceNames = duplicateDeviceNames;
        }
    }
}
