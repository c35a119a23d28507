package telemetry;

import ej.e_2;

/**
 * Attribute keys named after OpenTelemetry resource and scope conventions. Each key string is used
 * exactly as written, so a changed spelling gives a different attribute rather than an error.
 * Fields never read each other, so their initialisation order does not matter.
 */
public abstract class SemanticAttributes {
    /**
     * Browser brands, the AWS log group and stream names and ARNs, and both command_args keys are
     * all built with a. Put any new key of the same kind on the same factory.
     */
    public static final e_2 BROWSER_BRANDS = e_2.a("browser.brands");
    /**
     * Every key not built with a, c or d is built with b.
     */
    public static final e_2 BROWSER_PLATFORM = e_2.b("browser.platform");
    /**
     * This is the only key built with c.
     */
    public static final e_2 BROWSER_MOBILE = e_2.c("browser.mobile");
    public static final e_2 BROWSER_LANGUAGE = e_2.b("browser.language");
    public static final e_2 CLOUD_PROVIDER = e_2.b("cloud.provider");
    public static final e_2 CLOUD_ACCOUNT_ID = e_2.b("cloud.account.id");
    public static final e_2 CLOUD_REGION = e_2.b("cloud.region");
    public static final e_2 CLOUD_RESOURCE_ID = e_2.b("cloud.resource_id");
    public static final e_2 CLOUD_AVAILABILITY_ZONE = e_2.b("cloud.availability_zone");
    public static final e_2 CLOUD_PLATFORM = e_2.b("cloud.platform");
    public static final e_2 AWS_ECS_CONTAINER_ARN = e_2.b("aws.ecs.container.arn");
    public static final e_2 AWS_ECS_CLUSTER_ARN = e_2.b("aws.ecs.cluster.arn");
    public static final e_2 AWS_ECS_LAUNCHTYPE = e_2.b("aws.ecs.launchtype");
    public static final e_2 AWS_ECS_TASK_ARN = e_2.b("aws.ecs.task.arn");
    public static final e_2 AWS_ECS_TASK_FAMILY = e_2.b("aws.ecs.task.family");
    public static final e_2 AWS_ECS_TASK_REVISION = e_2.b("aws.ecs.task.revision");
    public static final e_2 AWS_EKS_CLUSTER_ARN = e_2.b("aws.eks.cluster.arn");
    public static final e_2 AWS_LOG_GROUP_NAMES = e_2.a("aws.log.group.names");
    public static final e_2 AWS_LOG_GROUP_ARNS = e_2.a("aws.log.group.arns");
    public static final e_2 AWS_LOG_STREAM_NAMES = e_2.a("aws.log.stream.names");
    public static final e_2 AWS_LOG_STREAM_ARNS = e_2.a("aws.log.stream.arns");
    public static final e_2 GCP_CLOUD_RUN_JOB_EXECUTION = e_2.b("gcp.cloud_run.job.execution");
    /**
     * The task index, max memory, restart count and both process IDs are the keys built with d.
     */
    public static final e_2 GCP_CLOUD_RUN_JOB_TASK_INDEX = e_2.d("gcp.cloud_run.job.task_index");
    public static final e_2 GCP_GCE_INSTANCE_NAME = e_2.b("gcp.gce.instance.name");
    public static final e_2 GCP_GCE_INSTANCE_HOSTNAME = e_2.b("gcp.gce.instance.hostname");
    public static final e_2 HEROKU_RELEASE_CREATION_TIMESTAMP = e_2.b("heroku.release.creation_timestamp");
    public static final e_2 HEROKU_RELEASE_COMMIT = e_2.b("heroku.release.commit");
    public static final e_2 HEROKU_APP_ID = e_2.b("heroku.app.id");
    public static final e_2 CONTAINER_NAME = e_2.b("container.name");
    public static final e_2 CONTAINER_ID = e_2.b("container.id");
    public static final e_2 CONTAINER_RUNTIME = e_2.b("container.runtime");
    public static final e_2 CONTAINER_IMAGE_NAME = e_2.b("container.image.name");
    public static final e_2 CONTAINER_IMAGE_TAG = e_2.b("container.image.tag");
    public static final e_2 CONTAINER_IMAGE_ID = e_2.b("container.image.id");
    public static final e_2 CONTAINER_COMMAND = e_2.b("container.command");
    public static final e_2 CONTAINER_COMMAND_LINE = e_2.b("container.command_line");
    public static final e_2 CONTAINER_COMMAND_ARGS = e_2.a("container.command_args");
    public static final e_2 DEPLOYMENT_ENVIRONMENT = e_2.b("deployment.environment");
    public static final e_2 DEVICE_ID = e_2.b("device.id");
    public static final e_2 DEVICE_MODEL_IDENTIFIER = e_2.b("device.model.identifier");
    public static final e_2 DEVICE_MODEL_NAME = e_2.b("device.model.name");
    public static final e_2 DEVICE_MANUFACTURER = e_2.b("device.manufacturer");
    public static final e_2 FAAS_NAME = e_2.b("faas.name");
    public static final e_2 FAAS_VERSION = e_2.b("faas.version");
    public static final e_2 FAAS_INSTANCE = e_2.b("faas.instance");
    public static final e_2 FAAS_MAX_MEMORY = e_2.d("faas.max_memory");
    public static final e_2 HOST_ID = e_2.b("host.id");
    public static final e_2 HOST_NAME = e_2.b("host.name");
    public static final e_2 HOST_TYPE = e_2.b("host.type");
    public static final e_2 HOST_ARCH = e_2.b("host.arch");
    public static final e_2 HOST_IMAGE_NAME = e_2.b("host.image.name");
    public static final e_2 HOST_IMAGE_ID = e_2.b("host.image.id");
    public static final e_2 HOST_IMAGE_VERSION = e_2.b("host.image.version");
    public static final e_2 K8S_CLUSTER_NAME = e_2.b("k8s.cluster.name");
    public static final e_2 K8S_CLUSTER_UID = e_2.b("k8s.cluster.uid");
    public static final e_2 K8S_NODE_NAME = e_2.b("k8s.node.name");
    public static final e_2 K8S_NODE_UID = e_2.b("k8s.node.uid");
    public static final e_2 K8S_NAMESPACE_NAME = e_2.b("k8s.namespace.name");
    public static final e_2 K8S_POD_UID = e_2.b("k8s.pod.uid");
    public static final e_2 K8S_POD_NAME = e_2.b("k8s.pod.name");
    public static final e_2 K8S_CONTAINER_NAME = e_2.b("k8s.container.name");
    public static final e_2 K8S_CONTAINER_RESTART_COUNT = e_2.d("k8s.container.restart_count");
    public static final e_2 K8S_REPLICASET_UID = e_2.b("k8s.replicaset.uid");
    public static final e_2 K8S_REPLICASET_NAME = e_2.b("k8s.replicaset.name");
    public static final e_2 K8S_DEPLOYMENT_UID = e_2.b("k8s.deployment.uid");
    public static final e_2 K8S_DEPLOYMENT_NAME = e_2.b("k8s.deployment.name");
    public static final e_2 K8S_STATEFULSET_UID = e_2.b("k8s.statefulset.uid");
    public static final e_2 K8S_STATEFULSET_NAME = e_2.b("k8s.statefulset.name");
    public static final e_2 K8S_DAEMONSET_UID = e_2.b("k8s.daemonset.uid");
    public static final e_2 K8S_DAEMONSET_NAME = e_2.b("k8s.daemonset.name");
    public static final e_2 K8S_JOB_UID = e_2.b("k8s.job.uid");
    public static final e_2 K8S_JOB_NAME = e_2.b("k8s.job.name");
    public static final e_2 K8S_CRONJOB_UID = e_2.b("k8s.cronjob.uid");
    public static final e_2 K8S_CRONJOB_NAME = e_2.b("k8s.cronjob.name");
    public static final e_2 OS_TYPE = e_2.b("os.type");
    public static final e_2 OS_DESCRIPTION = e_2.b("os.description");
    public static final e_2 OS_NAME = e_2.b("os.name");
    public static final e_2 OS_VERSION = e_2.b("os.version");
    public static final e_2 PROCESS_PID = e_2.d("process.pid");
    public static final e_2 PROCESS_PARENT_PID = e_2.d("process.parent_pid");
    public static final e_2 PROCESS_EXECUTABLE_NAME = e_2.b("process.executable.name");
    public static final e_2 PROCESS_EXECUTABLE_PATH = e_2.b("process.executable.path");
    public static final e_2 PROCESS_COMMAND = e_2.b("process.command");
    public static final e_2 PROCESS_COMMAND_LINE = e_2.b("process.command_line");
    public static final e_2 PROCESS_COMMAND_ARGS = e_2.a("process.command_args");
    public static final e_2 PROCESS_OWNER = e_2.b("process.owner");
    public static final e_2 PROCESS_RUNTIME_NAME = e_2.b("process.runtime.name");
    public static final e_2 PROCESS_RUNTIME_VERSION = e_2.b("process.runtime.version");
    public static final e_2 PROCESS_RUNTIME_DESCRIPTION = e_2.b("process.runtime.description");
    public static final e_2 SERVICE_NAME = e_2.b("service.name");
    public static final e_2 SERVICE_VERSION = e_2.b("service.version");
    public static final e_2 SERVICE_NAMESPACE = e_2.b("service.namespace");
    public static final e_2 SERVICE_INSTANCE_ID = e_2.b("service.instance.id");
    public static final e_2 TELEMETRY_SDK_NAME = e_2.b("telemetry.sdk.name");
    public static final e_2 TELEMETRY_SDK_LANGUAGE = e_2.b("telemetry.sdk.language");
    public static final e_2 TELEMETRY_SDK_VERSION = e_2.b("telemetry.sdk.version");
    public static final e_2 TELEMETRY_AUTO_VERSION = e_2.b("telemetry.auto.version");
    public static final e_2 WEBENGINE_NAME = e_2.b("webengine.name");
    public static final e_2 WEBENGINE_VERSION = e_2.b("webengine.version");
    public static final e_2 WEBENGINE_DESCRIPTION = e_2.b("webengine.description");
    /**
     * The scope pair and the library pair are distinct keys with different strings. Setting one
     * pair does not set the other.
     */
    public static final e_2 OTEL_SCOPE_NAME = e_2.b("otel.scope.name");
    public static final e_2 OTEL_SCOPE_VERSION = e_2.b("otel.scope.version");
    public static final e_2 OTEL_LIBRARY_NAME = e_2.b("otel.library.name");
    public static final e_2 OTEL_LIBRARY_VERSION = e_2.b("otel.library.version");
    /**
     * These two keys sit apart from the rest of their browser and faas groups. That placement has
     * no effect, because initialisation order does not matter here.
     */
    public static final e_2 BROWSER_USER_AGENT = e_2.b("browser.user_agent");
    public static final e_2 FAAS_ID = e_2.b("faas.id");
}
