/*
 * Defines a catalog of OpenTelemetry attribute keys for describing browsers, cloud hosts,
 * containers, Kubernetes objects, processes, services and the telemetry SDK. Each constant pairs a
 * dotted attribute name with a value type fixed by the AttributeKey factory that built it, so a
 * value recorded under the key has to match that type. The constants are static and built once
 * when the class initializes; nothing here reads or writes attributes. The class declares no
 * members other than these constants, so it serves only as a namespace reached statically, as in
 * SemanticAttributes.HOST_NAME.
 */
package telemetry;

import io.opentelemetry.api.common.AttributeKey;

/**
 * The fields use the raw AttributeKey type, so the compiler does not tie a value to its key's
 * factory type. A caller must match it by hand, for example a Long for PROCESS_PID and a list of
 * strings for BROWSER_BRANDS.
 */
public abstract class SemanticAttributes {
    /**
     * Browser brands, the AWS log group and stream names and ARNs, and both command_args keys are
     * all built with stringArrayKey. Put any new key of the same kind on the same factory.
     */
    public static final AttributeKey BROWSER_BRANDS = AttributeKey.stringArrayKey("browser.brands");
    /**
     * Every key not built with stringArrayKey, booleanKey or longKey is built with stringKey.
     */
    public static final AttributeKey BROWSER_PLATFORM = AttributeKey.stringKey("browser.platform");
    /**
     * This is the only key built with booleanKey.
     */
    public static final AttributeKey BROWSER_MOBILE = AttributeKey.booleanKey("browser.mobile");
    /**
     * Browser keys use the browser. prefix. One more, BROWSER_USER_AGENT, sits near the end of the
     * class, so a search by prefix finds more than this block.
     */
    public static final AttributeKey BROWSER_LANGUAGE = AttributeKey.stringKey("browser.language");
    /**
     * All six cloud keys are string keys, including the account and resource IDs, so an ID that
     * looks numeric is still passed as text.
     */
    public static final AttributeKey CLOUD_PROVIDER = AttributeKey.stringKey("cloud.provider");
    public static final AttributeKey CLOUD_ACCOUNT_ID = AttributeKey.stringKey("cloud.account.id");
    public static final AttributeKey CLOUD_REGION = AttributeKey.stringKey("cloud.region");
    public static final AttributeKey CLOUD_RESOURCE_ID = AttributeKey.stringKey("cloud.resource_id");
    public static final AttributeKey CLOUD_AVAILABILITY_ZONE = AttributeKey.stringKey("cloud.availability_zone");
    public static final AttributeKey CLOUD_PLATFORM = AttributeKey.stringKey("cloud.platform");
    /**
     * The aws.ecs. keys include the task revision as a string key, so a revision is recorded as
     * the text "5" rather than the number 5.
     */
    public static final AttributeKey AWS_ECS_CONTAINER_ARN = AttributeKey.stringKey("aws.ecs.container.arn");
    public static final AttributeKey AWS_ECS_CLUSTER_ARN = AttributeKey.stringKey("aws.ecs.cluster.arn");
    public static final AttributeKey AWS_ECS_LAUNCHTYPE = AttributeKey.stringKey("aws.ecs.launchtype");
    public static final AttributeKey AWS_ECS_TASK_ARN = AttributeKey.stringKey("aws.ecs.task.arn");
    public static final AttributeKey AWS_ECS_TASK_FAMILY = AttributeKey.stringKey("aws.ecs.task.family");
    public static final AttributeKey AWS_ECS_TASK_REVISION = AttributeKey.stringKey("aws.ecs.task.revision");
    /**
     * The single aws.eks. key holds the cluster ARN as a string.
     */
    public static final AttributeKey AWS_EKS_CLUSTER_ARN = AttributeKey.stringKey("aws.eks.cluster.arn");
    /**
     * The log group and stream names and ARNs each take a list of strings, so one resource can
     * report several groups or streams under one key.
     */
    public static final AttributeKey AWS_LOG_GROUP_NAMES = AttributeKey.stringArrayKey("aws.log.group.names");
    public static final AttributeKey AWS_LOG_GROUP_ARNS = AttributeKey.stringArrayKey("aws.log.group.arns");
    public static final AttributeKey AWS_LOG_STREAM_NAMES = AttributeKey.stringArrayKey("aws.log.stream.names");
    public static final AttributeKey AWS_LOG_STREAM_ARNS = AttributeKey.stringArrayKey("aws.log.stream.arns");
    /**
     * The Cloud Run job execution is a string, while the task index right after it is a long, so
     * the two job keys need different value types.
     */
    public static final AttributeKey GCP_CLOUD_RUN_JOB_EXECUTION = AttributeKey.stringKey("gcp.cloud_run.job.execution");
    /**
     * The task index, max memory, restart count and both process IDs are the keys built with longKey.
     */
    public static final AttributeKey GCP_CLOUD_RUN_JOB_TASK_INDEX = AttributeKey.longKey("gcp.cloud_run.job.task_index");
    /**
     * Both GCE instance keys, the name and the hostname, are plain strings.
     */
    public static final AttributeKey GCP_GCE_INSTANCE_NAME = AttributeKey.stringKey("gcp.gce.instance.name");
    public static final AttributeKey GCP_GCE_INSTANCE_HOSTNAME = AttributeKey.stringKey("gcp.gce.instance.hostname");
    /**
     * The Heroku release creation timestamp is a string key, so the time is recorded as text
     * rather than as a numeric epoch value; the commit and app ID are strings too.
     */
    public static final AttributeKey HEROKU_RELEASE_CREATION_TIMESTAMP = AttributeKey.stringKey("heroku.release.creation_timestamp");
    public static final AttributeKey HEROKU_RELEASE_COMMIT = AttributeKey.stringKey("heroku.release.commit");
    public static final AttributeKey HEROKU_APP_ID = AttributeKey.stringKey("heroku.app.id");
    /**
     * Container keys describe the command in three forms: a single command string, the full
     * command line as one string, and the argument list under command_args.
     */
    public static final AttributeKey CONTAINER_NAME = AttributeKey.stringKey("container.name");
    public static final AttributeKey CONTAINER_ID = AttributeKey.stringKey("container.id");
    public static final AttributeKey CONTAINER_RUNTIME = AttributeKey.stringKey("container.runtime");
    public static final AttributeKey CONTAINER_IMAGE_NAME = AttributeKey.stringKey("container.image.name");
    public static final AttributeKey CONTAINER_IMAGE_TAG = AttributeKey.stringKey("container.image.tag");
    public static final AttributeKey CONTAINER_IMAGE_ID = AttributeKey.stringKey("container.image.id");
    public static final AttributeKey CONTAINER_COMMAND = AttributeKey.stringKey("container.command");
    public static final AttributeKey CONTAINER_COMMAND_LINE = AttributeKey.stringKey("container.command_line");
    public static final AttributeKey CONTAINER_COMMAND_ARGS = AttributeKey.stringArrayKey("container.command_args");
    /**
     * The deployment environment is a lone string key under the deployment. prefix.
     */
    public static final AttributeKey DEPLOYMENT_ENVIRONMENT = AttributeKey.stringKey("deployment.environment");
    /**
     * The four device keys, covering ID, model identifier, model name and manufacturer, are all
     * strings.
     */
    public static final AttributeKey DEVICE_ID = AttributeKey.stringKey("device.id");
    public static final AttributeKey DEVICE_MODEL_IDENTIFIER = AttributeKey.stringKey("device.model.identifier");
    public static final AttributeKey DEVICE_MODEL_NAME = AttributeKey.stringKey("device.model.name");
    public static final AttributeKey DEVICE_MANUFACTURER = AttributeKey.stringKey("device.manufacturer");
    /**
     * Of the FaaS keys, the name, version and instance are strings and the max memory is a long.
     * FAAS_ID is declared separately at the end of the class.
     */
    public static final AttributeKey FAAS_NAME = AttributeKey.stringKey("faas.name");
    public static final AttributeKey FAAS_VERSION = AttributeKey.stringKey("faas.version");
    public static final AttributeKey FAAS_INSTANCE = AttributeKey.stringKey("faas.instance");
    public static final AttributeKey FAAS_MAX_MEMORY = AttributeKey.longKey("faas.max_memory");
    /**
     * All seven host keys, including the architecture and the image version, are strings.
     */
    public static final AttributeKey HOST_ID = AttributeKey.stringKey("host.id");
    public static final AttributeKey HOST_NAME = AttributeKey.stringKey("host.name");
    public static final AttributeKey HOST_TYPE = AttributeKey.stringKey("host.type");
    public static final AttributeKey HOST_ARCH = AttributeKey.stringKey("host.arch");
    public static final AttributeKey HOST_IMAGE_NAME = AttributeKey.stringKey("host.image.name");
    public static final AttributeKey HOST_IMAGE_ID = AttributeKey.stringKey("host.image.id");
    public static final AttributeKey HOST_IMAGE_VERSION = AttributeKey.stringKey("host.image.version");
    /**
     * Kubernetes keys follow a k8s.<object>.name and k8s.<object>.uid pattern for the cluster,
     * node, pod, replica set, deployment, stateful set, daemon set, job and cron job. The
     * namespace has only a name key, and the container has a name plus a restart count.
     */
    public static final AttributeKey K8S_CLUSTER_NAME = AttributeKey.stringKey("k8s.cluster.name");
    public static final AttributeKey K8S_CLUSTER_UID = AttributeKey.stringKey("k8s.cluster.uid");
    public static final AttributeKey K8S_NODE_NAME = AttributeKey.stringKey("k8s.node.name");
    public static final AttributeKey K8S_NODE_UID = AttributeKey.stringKey("k8s.node.uid");
    public static final AttributeKey K8S_NAMESPACE_NAME = AttributeKey.stringKey("k8s.namespace.name");
    public static final AttributeKey K8S_POD_UID = AttributeKey.stringKey("k8s.pod.uid");
    public static final AttributeKey K8S_POD_NAME = AttributeKey.stringKey("k8s.pod.name");
    public static final AttributeKey K8S_CONTAINER_NAME = AttributeKey.stringKey("k8s.container.name");
    /**
     * The container restart count is the only long key under the k8s. prefix.
     */
    public static final AttributeKey K8S_CONTAINER_RESTART_COUNT = AttributeKey.longKey("k8s.container.restart_count");
    public static final AttributeKey K8S_REPLICASET_UID = AttributeKey.stringKey("k8s.replicaset.uid");
    public static final AttributeKey K8S_REPLICASET_NAME = AttributeKey.stringKey("k8s.replicaset.name");
    public static final AttributeKey K8S_DEPLOYMENT_UID = AttributeKey.stringKey("k8s.deployment.uid");
    public static final AttributeKey K8S_DEPLOYMENT_NAME = AttributeKey.stringKey("k8s.deployment.name");
    public static final AttributeKey K8S_STATEFULSET_UID = AttributeKey.stringKey("k8s.statefulset.uid");
    public static final AttributeKey K8S_STATEFULSET_NAME = AttributeKey.stringKey("k8s.statefulset.name");
    public static final AttributeKey K8S_DAEMONSET_UID = AttributeKey.stringKey("k8s.daemonset.uid");
    public static final AttributeKey K8S_DAEMONSET_NAME = AttributeKey.stringKey("k8s.daemonset.name");
    public static final AttributeKey K8S_JOB_UID = AttributeKey.stringKey("k8s.job.uid");
    public static final AttributeKey K8S_JOB_NAME = AttributeKey.stringKey("k8s.job.name");
    public static final AttributeKey K8S_CRONJOB_UID = AttributeKey.stringKey("k8s.cronjob.uid");
    public static final AttributeKey K8S_CRONJOB_NAME = AttributeKey.stringKey("k8s.cronjob.name");
    /**
     * All four os. keys are strings, so a version such as 14 is still passed as text.
     */
    public static final AttributeKey OS_TYPE = AttributeKey.stringKey("os.type");
    public static final AttributeKey OS_DESCRIPTION = AttributeKey.stringKey("os.description");
    public static final AttributeKey OS_NAME = AttributeKey.stringKey("os.name");
    public static final AttributeKey OS_VERSION = AttributeKey.stringKey("os.version");
    /**
     * The two process IDs are the only long keys under the process. prefix. The executable,
     * command, owner and runtime keys are strings, and the argument list takes a list of strings.
     */
    public static final AttributeKey PROCESS_PID = AttributeKey.longKey("process.pid");
    public static final AttributeKey PROCESS_PARENT_PID = AttributeKey.longKey("process.parent_pid");
    public static final AttributeKey PROCESS_EXECUTABLE_NAME = AttributeKey.stringKey("process.executable.name");
    public static final AttributeKey PROCESS_EXECUTABLE_PATH = AttributeKey.stringKey("process.executable.path");
    public static final AttributeKey PROCESS_COMMAND = AttributeKey.stringKey("process.command");
    public static final AttributeKey PROCESS_COMMAND_LINE = AttributeKey.stringKey("process.command_line");
    /**
     * This argument list has the same shape as CONTAINER_COMMAND_ARGS, but under the process.
     * prefix.
     */
    public static final AttributeKey PROCESS_COMMAND_ARGS = AttributeKey.stringArrayKey("process.command_args");
    public static final AttributeKey PROCESS_OWNER = AttributeKey.stringKey("process.owner");
    public static final AttributeKey PROCESS_RUNTIME_NAME = AttributeKey.stringKey("process.runtime.name");
    public static final AttributeKey PROCESS_RUNTIME_VERSION = AttributeKey.stringKey("process.runtime.version");
    public static final AttributeKey PROCESS_RUNTIME_DESCRIPTION = AttributeKey.stringKey("process.runtime.description");
    /**
     * All four service. keys are strings, including the instance ID.
     */
    public static final AttributeKey SERVICE_NAME = AttributeKey.stringKey("service.name");
    public static final AttributeKey SERVICE_VERSION = AttributeKey.stringKey("service.version");
    public static final AttributeKey SERVICE_NAMESPACE = AttributeKey.stringKey("service.namespace");
    public static final AttributeKey SERVICE_INSTANCE_ID = AttributeKey.stringKey("service.instance.id");
    /**
     * The three telemetry.sdk. keys and the telemetry.auto. version key are all strings.
     */
    public static final AttributeKey TELEMETRY_SDK_NAME = AttributeKey.stringKey("telemetry.sdk.name");
    public static final AttributeKey TELEMETRY_SDK_LANGUAGE = AttributeKey.stringKey("telemetry.sdk.language");
    public static final AttributeKey TELEMETRY_SDK_VERSION = AttributeKey.stringKey("telemetry.sdk.version");
    public static final AttributeKey TELEMETRY_AUTO_VERSION = AttributeKey.stringKey("telemetry.auto.version");
    /**
     * The webengine. keys give name, version and description, each as a string.
     */
    public static final AttributeKey WEBENGINE_NAME = AttributeKey.stringKey("webengine.name");
    public static final AttributeKey WEBENGINE_VERSION = AttributeKey.stringKey("webengine.version");
    public static final AttributeKey WEBENGINE_DESCRIPTION = AttributeKey.stringKey("webengine.description");
    /**
     * The otel.scope. and otel.library. pairs each hold a name and a version as strings, with the
     * same shape under both prefixes.
     */
    public static final AttributeKey OTEL_SCOPE_NAME = AttributeKey.stringKey("otel.scope.name");
    public static final AttributeKey OTEL_SCOPE_VERSION = AttributeKey.stringKey("otel.scope.version");
    public static final AttributeKey OTEL_LIBRARY_NAME = AttributeKey.stringKey("otel.library.name");
    public static final AttributeKey OTEL_LIBRARY_VERSION = AttributeKey.stringKey("otel.library.version");
    /**
     * This browser key is declared apart from its group. Each constant initializes independently,
     * so where it is placed does not change its value or type.
     */
    public static final AttributeKey BROWSER_USER_AGENT = AttributeKey.stringKey("browser.user_agent");
    /**
     * Like the other faas. keys except max memory, this ID is a string key; it is declared apart
     * from that group.
     */
    public static final AttributeKey FAAS_ID = AttributeKey.stringKey("faas.id");
}
